package com.obsavo.wallpaper_support.ads

import android.os.SystemClock
import com.obsavo.android.dialogs.WPLogger

/**
 * Keeps the minimum break between two full-screen ads; before the first ad the break counts as
 * passed.
 */
class AdsTimeProvider(private val logger: WPLogger) {
    private var breakMillis = 0L
    private var lastShown: Long? = null

    fun changeDefaultBreak(seconds: Int) {
        // Long arithmetic avoids Int overflow: 30 seconds gives 30000 ms.
        breakMillis = seconds * 1000L
    }

    fun isBreakPassed(): Boolean {
        val shown = lastShown ?: return true
        // elapsedRealtime ignores wall-clock changes and counts sleep time; a zero break always
        // passes.
        return (SystemClock.elapsedRealtime() - shown >= breakMillis).also {
            logger.logEvent("Przerwa między reklamami minęła: $it")
        }
    }

    fun markAdShown() {
        lastShown = SystemClock.elapsedRealtime()
    }
}
