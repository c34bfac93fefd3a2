/*
 * Writes debug-level log lines under the tag given at construction.
 */
package com.obsavo.android.dialogs

import android.util.Log

class WPLogger(private val tag: String) {
    fun logEvent(text: String) {
        Log.d(tag, text)
    }
}
