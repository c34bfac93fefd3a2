/*
 * Reads and writes a single ServerAddress under one fixed key, creating a new Gson for each call.
 */
package com.eltevel.appcore.managers

import android.content.Context
import androidx.core.content.edit
import com.eltevel.core.models.response.ServerResponse
import com.google.gson.Gson

/**
 * Keeps the current server as JSON in the app's preferences.
 */
object PrefsManager {
    private const val LAST_SERVER = "LAST_SERVER"

    private fun prefs(context: Context) = context.getSharedPreferences("servers", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing was saved yet; each save replaces the previous value.
     */
    fun getLastServerResponse(context: Context): ServerResponse.ServerAddress? =
        prefs(context).getString(LAST_SERVER, null)?.let { Gson().fromJson(it, ServerResponse.ServerAddress::class.java) }

    fun saveLastServerResponse(context: Context, server: ServerResponse.ServerAddress) {
        // The core-ktx edit helper applies the change asynchronously by default rather than
        // committing it.
        prefs(context).edit { putString(LAST_SERVER, Gson().toJson(server)) }
    }
}
