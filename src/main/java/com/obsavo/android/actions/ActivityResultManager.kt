package com.obsavo.android.actions

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat

/**
 * Starts activities and permission requests under request codes and hands each answer (a result
 * code; for permissions RESULT_OK when all were granted) to the listener of its code.
 */
class ActivityResultManager(val activity: Activity) {
    private var lastCode = 0
    private val pending = mutableMapOf<Int, (Int) -> Unit>()

    /**
     * Codes start at 1 and rise with each call, so each caller gets its own code.
     */
    fun nextCode() = ++lastCode

    fun startForResult(intent: Intent, code: Int = nextCode(), onResult: (Int) -> Unit) {
        // The listener is registered before starting, so a quick answer still finds it. A reused
        // code replaces the earlier listener.
        pending[code] = onResult
        activity.startActivityForResult(intent, code)
    }

    fun requestPermissions(permissions: Array<String>, code: Int, onResult: (Int) -> Unit) {
        pending[code] = onResult
        ActivityCompat.requestPermissions(activity, permissions, code)
    }

    fun onResult(code: Int, resultCode: Int) {
        // remove makes each listener fire at most once; unknown codes are ignored.
        pending.remove(code)?.invoke(resultCode)
    }
}

/**
 * A request code reserved for callers of type C.
 */
class ActionCode<C>(val code: Int)

class NamedProvider(private val manager: ActivityResultManager) {
    fun <C> getNextActionCode() = ActionCode<C>(manager.nextCode())
}

class LogicActivityHelper(activity: Activity) {
    val activityResultManager = ActivityResultManager(activity)
    val actionProvider get() = activityResultManager
    val namedProvider = NamedProvider(activityResultManager)
}
