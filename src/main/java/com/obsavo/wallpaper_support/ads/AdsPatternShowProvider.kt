package com.obsavo.wallpaper_support.ads

import com.obsavo.android.dialogs.WPLogger

/**
 * Each character of the pattern stands for one action in turn: '1' shows an ad, anything else
 * does not; the pattern repeats. An empty pattern never shows an ad.
 */
class AdsPatternShowProvider(private val logger: WPLogger) {
    private var pattern = ""
    private var index = 0

    fun changePattern(pattern: String?) {
        // null counts as empty, and a new pattern always starts from its first character.
        this.pattern = pattern.orEmpty()
        resetIndex()
    }

    fun resetIndex() {
        index = 0
    }

    /**
     * Answers for the current action and moves on to the next one.
     */
    fun shouldShowAd(): Boolean {
        if (pattern.isEmpty()) return false
        // The pattern "101" answers true, false, true, then true again as it wraps.
        val show = pattern[index] == '1'
        logger.logEvent("Wzorzec $pattern, pozycja $index: $show")
        index = (index + 1) % pattern.length
        return show
    }
}
