package com.obsavo.android.actions

import com.obsavo.operators.actions.ParametrizedAction

/**
 * Each run creates a caller for the value and starts it under the action code; its answer goes to
 * the onResult listener.
 */
class ActionCallerCreatorImpl<C : ActionCaller<T, R>, T, R>(
    private val actionProvider: ActivityResultManager,
    private val creator: (T) -> C,
    private val actionCode: ActionCode<C>
) {
    /**
     * Every run builds a fresh caller but reuses the same code. A second run before the answer
     * replaces the first run's listener.
     */
    fun onResult(onResult: (R) -> Unit): ParametrizedAction<T> =
        ParametrizedAction { creator(it).call(actionProvider, actionCode.code, onResult) }
}
