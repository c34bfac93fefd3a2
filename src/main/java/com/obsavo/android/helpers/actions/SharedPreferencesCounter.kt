/*
 * Keeps an Int counter under its key in the store's preferences, starting at 0; raiseCounter adds
 * one.
 */
package com.obsavo.android.helpers.actions

import com.obsavo.android.dagger.Store

class SharedPreferencesCounter(private val key: String, private val store: Store) {
    val counter: Int
        get() = store.sharedPreferences.getInt(key, 0)

    fun raiseCounter() {
        store.sharedPreferences.edit().putInt(key, counter + 1).apply()
    }
}
