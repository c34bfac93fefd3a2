package com.obsavo.statemachine.base

import android.view.View

/**
 * perform takes the value first and the target view second.
 */
fun interface ViewFiller<V, T> {
    fun perform(value: T, view: V)
}

/**
 * true shows the view, false hides it (GONE).
 */
val visibilityFiller = ViewFiller<View, Boolean> { visible, view -> view.visibility = if (visible) View.VISIBLE else View.GONE }
