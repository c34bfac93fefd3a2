package com.obsavo.android.actions

/**
 * Something run for a value of type T that answers with R, e.g. after an activity result.
 */
fun interface ActionCaller<T, R> {
    /**
     * code is the request code under which the answer is routed back to onResult.
     */
    fun call(manager: ActivityResultManager, code: Int, onResult: (R) -> Unit)
}
