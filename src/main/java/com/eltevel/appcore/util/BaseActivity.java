/*
 * Keeps isOnline in step with system network callbacks, registered for internet-capable networks
 * from onCreate until onDestroy. Both callbacks move to the UI thread before touching isOnline, so
 * the flag and onNetworkConnect are used only there. onNetworkConnect fires only on a change from
 * offline to online, not for every network that becomes available. Subclasses may override
 * onNetworkConnect and refreshAction, and they call showNoInternetMessage themselves.
 */
package com.eltevel.appcore.util;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.eltevel.appcore.ApplicationBase;
import com.eltevel.appcore.R;
import com.obsavo.android.activities.BaseLogicActivity;
import com.obsavo.android.logic.initializers.InitializerManger;

/**
 * Tracks the connection: shows the no-internet message on request and calls onNetworkConnect
 * when the connection comes back.
 */
public abstract class BaseActivity extends BaseLogicActivity {
    /**
     * Set from ApplicationBase.isOnline at creation, then updated by the network callback.
     */
    protected boolean isOnline;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            runOnUiThread(() -> {
                // Guards against repeated onAvailable calls, for example when Wi-Fi and mobile
                // both come up, which would otherwise show the toast twice.
                if (!isOnline) {
                    isOnline = true;
                    onNetworkConnect();
                }
            });
        }

        @Override
        public void onLost(@NonNull Network network) {
            // Losing one network does not mean being offline if another remains, so the flag is
            // read again instead of being set to false.
            runOnUiThread(() -> isOnline = ApplicationBase.isOnline());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnline = ApplicationBase.isOnline();
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).registerNetworkCallback(request, networkCallback);
    }

    @Override
    protected void onDestroy() {
        ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        // Unregistered before the super call, matching the registration in onCreate. A callback
        // left registered would keep this activity reachable.
        super.onDestroy();
    }

    @Override
    public void setupInitializer(@NonNull InitializerManger init, Bundle savedInstanceState) {
    }

    protected void showNoInternetMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.toast_no_internet_connection)
                .setPositiveButton(R.string.menu_refresh, (dialog, which) -> refreshAction())
                .setNegativeButton(R.string.setup_wifi, (dialog, which) -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)))
                .show();
    }

    public void onNetworkConnect() {
        Toast.makeText(this, R.string.toast_internet_connection_resume, Toast.LENGTH_SHORT).show();
    }

    protected boolean isCardApp() {
        return false;
    }

    /**
     * The refresh choice of the no-internet message; here it recreates the screen.
     */
    protected void refreshAction() {
        recreate();
    }
}
