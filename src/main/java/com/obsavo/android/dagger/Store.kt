package com.obsavo.android.dagger

import android.content.Context
import android.content.SharedPreferences

/**
 * Every Store of the app reads and writes the same preferences file.
 */
class Store(context: Context) {
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("store", Context.MODE_PRIVATE)
}
