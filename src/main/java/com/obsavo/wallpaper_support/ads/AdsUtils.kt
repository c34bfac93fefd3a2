/*
 * Starts the Google Mobile Ads SDK with the given Context.
 */
package com.obsavo.wallpaper_support.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

object AdsUtils {
    fun initialize(context: Context) {
        MobileAds.initialize(context)
    }
}
