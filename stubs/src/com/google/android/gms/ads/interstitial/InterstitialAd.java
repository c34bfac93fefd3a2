// Stand-in for Google Mobile Ads' InterstitialAd (SDK not served): loads at once (or fails when
// MobileAds.failNextLoads is set); show() reports shown, then dismissed, on the main looper
// (or failed to show when MobileAds.failNextShows is set).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failNextLoads) callback.onAdFailedToLoad(new LoadAdError(3, "No fill (stand-in)"));
            else callback.onAdLoaded(new InterstitialAd());
        });
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        // Without a callback nothing happens here, while the SDK still shows the ad.
        if (callback == null) return;
        if (MobileAds.failNextShows) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "Failed to show (stand-in)")));
            return;
        }
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }
}
