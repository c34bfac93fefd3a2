/*
 * Observer that passes each changed value, with the held view, to viewAction.perform.
 */
package com.obsavo.statemachine.base

import android.view.View
import androidx.lifecycle.Observer

class ViewObserver<T, V : View>(
    private val view: V,
    private val viewAction: ViewFiller<V, T>
) : Observer<T> {

    override fun onChanged(t: T) {
        viewAction.perform(t, view)
    }
}
