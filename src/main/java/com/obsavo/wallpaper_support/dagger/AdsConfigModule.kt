/*
 * Builds the ad helpers, each around a WPLogger tagged "ADS". With no scope annotation, each
 * request makes fresh instances, so pattern position and last-shown time are not shared.
 */
package com.obsavo.wallpaper_support.dagger

import com.obsavo.android.dialogs.WPLogger
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import dagger.Module
import dagger.Provides

@Module
class AdsConfigModule {

    @Provides
    fun getLogger(): WPLogger = WPLogger("ADS")

    @Provides
    fun getAdsPatternProvider(logger: WPLogger): AdsPatternShowProvider = AdsPatternShowProvider(logger)

    @Provides
    fun getAdsTimeProvider(logger: WPLogger): AdsTimeProvider = AdsTimeProvider(logger)
}
