/*
 * Wires the click handlers of an exit screen that offers a rating. The backdrop, cancel and close
 * views call onDismiss, and the stars open the app's store page, then dismiss and finish. All
 * these views must already be in the activity's layout when showExitWithRate runs.
 */
package com.eltevel.appcore.exit_views

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.eltevel.appcore.R
import com.obsavo.wallpaper_support.actions.OpenAppInMarket

class ShowExitWithRate(activity : FragmentActivity, val onDismiss : () -> Unit): ShowExitBase(activity) {

    fun showExitWithRate(){
        activity.findViewById<View>(R.id.exit_view_container_with_rate).setOnClickListener {
            onDismiss()
        }
        activity.findViewById<View>(R.id.btn_exit2).setOnClickListener {
            // Unlike the other buttons, this ends the activity without calling onDismiss.
            activity.finish()
        }
        activity.findViewById<View>(R.id.btn_cancel2).setOnClickListener {
            onDismiss()
        }
        activity.findViewById<View>(R.id.btnClose2).setOnClickListener {
            onDismiss()
        }
        activity.findViewById<View>(R.id.starsContainer).setOnClickListener {
            OpenAppInMarket(activity).execute()
            onDismiss()
            activity.finish()
        }
    }

}
