/*
 * Supplies device facts to the dependency graph: a DeviceConfig from the phone model and SDK
 * level, the default locale's language, and a per-install id kept in the shared store preferences.
 */
package com.obsavo.android.dagger

import android.content.Context
import android.os.Build
import com.obsavo.android.DeviceConfig
import dagger.Module
import dagger.Provides
import java.util.Locale
import java.util.UUID

@Module
class DeviceConfigModule {

    @Provides
    fun getDeviceConfigProvider(context: Context): DeviceConfig = DeviceConfig(Build.MODEL, Build.VERSION.SDK_INT)

    /**
     * Made once and kept in the store, so the id stays the same until cleared.
     */
    @Provides
    fun getUniqueAppId(context: Context): String {
        // Each call builds a new Store, but every Store opens the same preferences file, so the
        // saved id is shared.
        val preferences = Store(context).sharedPreferences
        return preferences.getString(UNIQUE_APP_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(UNIQUE_APP_ID, it).apply() }
    }

    /**
     * commit writes synchronously and returns whether the removal was saved; the next
     * getUniqueAppId then makes a fresh UUID.
     */
    @Provides
    fun clearUniqueAppId(context: Context): Boolean =
        Store(context).sharedPreferences.edit().remove(UNIQUE_APP_ID).commit()

    /**
     * Only the language code, e.g. "en", without the country.
     */
    @Provides
    fun getDeviceLanguage(): String = Locale.getDefault().language

    private companion object {
        const val UNIQUE_APP_ID = "UNIQUE_APP_ID"
    }
}
