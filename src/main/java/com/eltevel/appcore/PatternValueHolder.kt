/*
 * Reads and writes strings in the store's shared preferences, using the pattern string itself as
 * the key.
 */
package com.eltevel.appcore

import androidx.core.content.edit
import com.obsavo.android.dagger.Store

class PatternValueHolder(private val store: Store) {

    fun getValue(pattern: String): String? {
        return store.sharedPreferences.getString(pattern, null)
    }

    fun saveValue(pattern: String, value: String?) {
        // Empty keys and null or empty values are dropped silently, so this method never clears an
        // existing entry.
        if (pattern.isEmpty() || value == null || value.isEmpty()) {
            return
        }
        store.sharedPreferences.edit {
            putString(pattern, value)
        }
    }
}
