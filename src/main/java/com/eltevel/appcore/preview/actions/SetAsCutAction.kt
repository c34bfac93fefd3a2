/*
 * Wraps CutAsViewAction so that its completion action is resultAction passed through withStatic
 * with a copy of the input whose adState is AFTER. The crop runs only when the file exists on
 * disk. A null or missing file does nothing, and no progress is shown.
 */
package com.eltevel.appcore.preview.actions

import androidx.fragment.app.FragmentActivity
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.withStatic
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

class SetAsCutAction(private val activity: FragmentActivity?, private val progressView: (Boolean) -> Unit,
                     private val resultAction: ParametrizedAction<ActionValues>) : ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {

        CutAsViewAction(activity, progressView, resultAction.withStatic(param.copy(adState = AdAvailableOption.AFTER)))
                .let {
                    if (param.file?.exists() == true) {
                        it.execute(param)
                    }
                }

    }
}
