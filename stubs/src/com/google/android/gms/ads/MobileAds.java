// Stand-in for Google Mobile Ads' MobileAds (SDK not served): no ad service, only the switches.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Tests set this to make every following InterstitialAd.load fail. */
    public static volatile boolean failNextLoads;
    /** Tests set this to make every following InterstitialAd.show fail. */
    public static volatile boolean failNextShows;

    /**
     * Does nothing here; the SDK's initialize starts its ad service.
     */
    public static void initialize(Context context) {
    }
}
