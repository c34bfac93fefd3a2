/*
 * Loads the server configuration on demand by querying two server URLs from string resources and
 * applying the first usable response to shared app state. execute shows progress, adds the Rx
 * chain to the caller's CompositeDisposable, and on the main thread either applies the config and
 * calls onSuccess or calls onFailure; in both paths progress is hidden last.
 */
package com.eltevel.core.communication.server

import com.eltevel.appcore.R
import com.eltevel.appcore.actions.pings.BestServerAction
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.core.Optional
import com.eltevel.core.StaticValues
import com.eltevel.core.communication.wallpapers.WallpaperHolder
import com.eltevel.core.models.response.ServerResponse
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ServerConfigLoader(
    private val disposables: CompositeDisposable,
    private val onSuccess: Action,
    private val onFailure: Action,
    private val progressView: ParametrizedAction<Boolean>
) : ParametrizedAction<Void> {

    private val serverPing by lazy {
        BestServerAction()
    }

    private val repo =
        DownloadServerSettingUseCase()

    override fun execute(param: Void?) {
        progressView.execute(true)

        val serverUrls = listOf(
            daggerAppComponent.context.getString(R.string.server1),
            daggerAppComponent.context.getString(R.string.server2)
        )

        disposables.add(
            Observable.just(serverUrls)
                .flatMap { Observable.fromIterable(it) }
                .flatMap { repo.rxDownloadConfig(it) }
                .filter { it.value != null }
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { optional: Optional<ServerResponse> ->
                        val response = optional.value!!

                        WallpaperHolder.addWallpapers("new", response.newWallpapers)
                        WallpaperHolder.addWallpapers("top", response.topWallpapers)


                        StaticValues.setServerConfig(response)
                        with(daggerAppComponent.serversProvider) {
                            setCurrentServer(response.defaultServer)
                            setServers(response.serverAddressList)
                            setIsDownloadEnabled(response.isEnableDownloadButton())
                        }

                        with(daggerAppComponent.adsPatternProvider) {
                            changePattern(response.reklama_full_opcja_pokaz)
                        }

                        with(daggerAppComponent.adsTimeProvider) {
                            changeDefaultBreak(response.reklama_full_opcja_przerwa_sekund.toInt())
                        }

                        // The ping gets the provider only after setCurrentServer and setServers
                        // have filled it from this response.
                        serverPing.execute(daggerAppComponent.serversProvider)
                        onSuccess.execute()
                        progressView.execute(false)
                    },
                    {
                        // Reached when neither server yields a config, because rxDownloadConfig
                        // turns each server's own error into an empty value.
                        onFailure.execute()
                        progressView.execute(false)
                    }
                )
        )

    }

}
