/*
 * Startup screen that runs the server-config loader once it is created, again on refresh and again
 * on network reconnect. It moves to the shared main intent when the loader succeeds. Pending
 * operations are held in one disposable set, which is cleared when the screen is destroyed.
 */
package com.eltevel.appcore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltevel.appcore.dagger.AppComponentKt;
import com.eltevel.appcore.dagger.ServersProvider;
import com.eltevel.appcore.util.BaseActivity;
import com.eltevel.core.StaticValues;
import com.eltevel.core.communication.server.ServerConfigLoader;
import com.eltevel.core.communication.server.ServerConfigParam;
import com.eltevel.core.communication.server.ServerConfigServerQuery;
import com.eltevel.core.communication.wallpapers.WallpaperHolder;
import com.eltevel.core.models.response.ServerResponse;
import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.wallpaper_support.dagger.AdsConfigComponent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import pl.obsavo.network.NetworkFailure;
import pl.obsavo.network.experimental.builder.OperationBuilderImpl;

/**
 * Loads server config first, then opens the main screen; when offline or no config comes it shows
 * the no-internet message.
 */
public class SplashscreenActivity extends BaseActivity {
    /**
     * Set by the members injector during onCreate, before the screen's content is shown;
     * downloadData writes the server choice into it.
     */
    ServersProvider serversProvider;
    /**
     * Collects the loader's subscriptions so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ApplicationBase) getApplication()).getDaggerComponent().inject(this);
        setContentView(R.layout.activity_splashscreen);
        runPingTask();
    }

    private void runPingTask() {
        // First callback runs on success, second on failure; the third receives a value and
        // ignores it.
        new ServerConfigLoader(disposables, () -> {
            runMainActivity().execute(null);
        }, () -> {
            showNoInternetMessage();
        }, (b) -> {
        }).execute(null);
    }

    /**
     * Fetches the server config from actualServer. On success it fills the wallpaper holder,
     * stores the config, updates the server list and ad timing, then opens the main screen.
     */
    private void downloadData(final String actualServer, final String nextServer, Context context) {
        new OperationBuilderImpl()
                .forQuery(ServerConfigServerQuery.Companion.getDefinition())
                .onResult(new ParametrizedAction<ServerResponse>() {
                    public void execute(ServerResponse serverResponse) {
                        WallpaperHolder holder = WallpaperHolder.INSTANCE;
                        holder.addWallpapers("new", serverResponse.getNewWallpapers());
                        holder.addWallpapers("top", serverResponse.getTopWallpapers());
                        StaticValues.setServerConfig(serverResponse);


                        // Sets the current server before the server list, in the order given by
                        // the response.
                        serversProvider.setCurrentServer(serverResponse.defaultServer);
                        serversProvider.setServers(serverResponse.serverAddressList);


                        AdsConfigComponent daggerAppComponent = AppComponentKt.getDaggerAppComponent();
                        daggerAppComponent.getAdsTimeProvider().changeDefaultBreak(serverResponse.getReklama_full_opcja_przerwa_sekund());
                        daggerAppComponent.getAdsPatternProvider().changePattern(serverResponse.getReklama_full_opcja_pokaz());

                        runMainActivity().execute(null);
                    }
                })
                .onFailure(new ParametrizedAction<NetworkFailure>() {
                    @Override
                    public void execute(NetworkFailure failure) {
                        if (!ApplicationBase.isOnline())
                            showNoInternetMessage();
                        else if (actualServer != nextServer)
                            downloadData(nextServer, nextServer, context);
                    }
                })
                .skipProgress()
                .build()
                .execute(new ServerConfigParam(actualServer));
    }



    @Override
    protected boolean isCardApp() {
        return false;
    }

    @Override
    protected void refreshAction() {
        runPingTask();
    }

    /**
     * The returned action ignores its argument, adds the no-animation flag to the shared main
     * intent, starts it and finishes, so the splash screen is not kept in the back stack.
     */
    private ParametrizedAction<ServerResponse> runMainActivity() {
        return (serverConfig) -> {
            Intent intent = ApplicationBase.getMainIntent(SplashscreenActivity.this);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        };
    }

    @Override
    public void onNetworkConnect() {
        super.onNetworkConnect();
        // Reruns the loader each time the network returns, in addition to the base handling.
        runPingTask();
    }

    /**
     * Opens the main intent without adding the no-animation flag and finishes this screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = ApplicationBase.getMainIntent(SplashscreenActivity.this);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // clear disposes every pending operation and keeps the set usable, so later callbacks do
        // not reach a destroyed screen.
        disposables.clear();
    }
}
