/*
 * Sets the provided view's visibility from a two-value enum mapped to View.VISIBLE or View.GONE.
 */
package com.obsavo.android.logic.actions

import android.view.View
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider

class VisibilityChangeAction(private val viewProvider: ViewProvider) : ParametrizedAction<VisibilityChangeAction.Visibility> {
    override fun execute(param: Visibility) {
        viewProvider.view.visibility = param.value
    }

    /**
     * With no INVISIBLE entry, hiding always takes the view out of layout.
     */
    enum class Visibility(val value: Int) {
        VISIBLE(View.VISIBLE),
        GONE(View.GONE)
    }
}
