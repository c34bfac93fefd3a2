/*
 * Fetches a ServerResponse settings object for a given parameter from a fixed settings host,
 * either blocking or as an RxJava stream. All fetch methods go through one Retrofit instance,
 * built once per use-case object with the app's shared OkHttp client. The Optional-wrapping Rx
 * variant subscribes on a private four-thread pool and turns any error into an empty Optional, so
 * a failing host emits an empty value and completes instead of ending the stream with an error.
 */
package com.eltevel.core.communication.server

import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.core.Optional
import com.eltevel.core.models.response.ServerResponse
import com.eltevel.core.repositories.retrofit.ServerRepository
import com.google.gson.GsonBuilder
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.Executors
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DownloadServerSettingUseCase {

    private val gsonConverter by lazy {
        GsonConverterFactory.create(GsonBuilder().create())
    }
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(
            gsonConverter
        )
        .baseUrl("http://settings-host.example")
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .client(daggerAppComponent.okHttpBuilder.getHttpClient())
        .build()
    private val scheduler = Schedulers.from(Executors.newFixedThreadPool(4))

    @Throws(IOException::class)
    fun downloadSettings(param: String): ServerResponse {
        return retrofit
            .create(ServerRepository::class.java)
            .getServers(param)
            .execute()
            .body() ?: throw IOException("No config from $param")

    }

    fun rxDownloadSettings(param: String): Observable<ServerResponse> {
        return retrofit
            .create(ServerRepository::class.java)
            .getServersRx(param)
    }

    fun getScheduler(): Scheduler {
        return scheduler
    }

    fun rxDownloadConfig(address: String): Observable<Optional<ServerResponse>> {
        return this.rxDownloadSettings(address)
            .map { Optional(it) }
            .subscribeOn(scheduler)
            .onErrorReturn { Optional<ServerResponse>(null) }
    }

}
