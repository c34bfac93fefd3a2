/*
 * Requests a list of runtime permissions through the ActivityResultManager and reports one boolean
 * to the caller.
 */
package com.obsavo.android.helpers.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.obsavo.android.actions.ActionCaller
import com.obsavo.android.actions.ActivityResultManager

/**
 * Answers true at once when every permission is already granted, otherwise asks for them.
 */
class PermissionActionCaller(private val permissions: List<String>) : ActionCaller<Unit, Boolean> {
    override fun call(manager: ActivityResultManager, code: Int, onResult: (Boolean) -> Unit) {
        // An empty list passes all and answers true without asking.
        if (permissions.all { ContextCompat.checkSelfPermission(manager.activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onResult(true)
        } else {
            // Only a callback value equal to Activity.RESULT_OK maps to true; any other value
            // gives false.
            manager.requestPermissions(permissions.toTypedArray(), code) { onResult(it == Activity.RESULT_OK) }
        }
    }
}
