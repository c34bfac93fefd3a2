/*
 * Loads an interstitial ad on construction and, when execute is called, shows it after a delay
 * chosen by the wallpaper option. The stored values reach resultAction once the ad is dismissed or
 * fails to show, or at once when no ad is ready. mInterstitialAd is cleared when the ad shows, so
 * the load on dismissal can fetch the next ad. A failed load sets a flag so the next execute
 * without an ad tries loading again.
 */
package com.eltevel.appcore.preview.actions

import android.app.Activity
import android.os.Handler
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obsavo.android.dialogs.WPLogger
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.WallpaperOption

class ShowFullscreenAdAction(private val activity: Activity,
                             private val fullAdUnitId: Int,
                             private val resultAction: (ActionValues) -> Unit,
                             val delayBeforeShow: (WallpaperOption) -> Number,
                             private val logger: WPLogger) : ParametrizedAction<ActionValues> {
    private var mInterstitialAd: InterstitialAd? = null
    private var tryToReloadNextTime = false

    private val paramHolder = ValueHolder<ActionValues>()

    /**
     * A single request is built once and reused for every load.
     */
    private var adRequest: AdRequest = AdRequest.Builder().build()

    init {
        load()
    }

    private fun returnResult(param: ActionValues) {
        resultAction(param)
    }

    override fun execute(caller: ActionValues) {
        paramHolder.value = caller

        // An ad is shown only when one is loaded and the activity is not finishing. Otherwise the
        // result is returned right away.
        if (mInterstitialAd != null && !activity.isFinishing) {
            logger.logEvent("Można pokazać reklamę - pokazujemy")
            // The delay is converted with toLong, so 1500 means 1500 ms and 2.7 becomes 2 ms.
            // Handler() posts to the calling thread's Looper.
            Handler().postDelayed({
                mInterstitialAd?.show(activity)
            }, delayBeforeShow(caller.option).toLong())
        } else {
            logger.logEvent("Można pokazać reklamę - ale nie jest gotowa")
            // The flag is cleared before loading, so each failed load leads to at most one retry
            // from execute.
            if (tryToReloadNextTime) {
                tryToReloadNextTime = false
                load()
            }
            returnResult(caller)
        }
    }

    fun load() {
        // Loading is skipped while an ad is still held, which is why the ad is cleared once it
        // shows.
        if (mInterstitialAd == null && !activity.isFinishing) {

            // fullAdUnitId is a string resource id that is resolved to the ad unit text.
            InterstitialAd.load(activity, activity.getString(fullAdUnitId), adRequest,
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            super.onAdLoaded(interstitialAd)
                            mInterstitialAd = interstitialAd
                            // The content callback can be attached only here, because the ad
                            // object exists only after it has loaded.
                            setCallback()
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            mInterstitialAd = null
                            logger.logEvent("Nie udało się załadować reklamy kod błędu: $loadAdError")
                            tryToReloadNextTime = true
                        }

                    })

        }

    }

    private fun setCallback() {
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdShowedFullScreenContent() {
                // Clearing the ad here lets load in onAdDismissedFullScreenContent request a new
                // one.
                mInterstitialAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                load()//recycling
                returnResult(paramHolder.value!!)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // After a failure to show, mInterstitialAd is kept, so the next execute may try to
                // show the same ad again.
                returnResult(paramHolder.value!!)
            }
        }

    }

}
