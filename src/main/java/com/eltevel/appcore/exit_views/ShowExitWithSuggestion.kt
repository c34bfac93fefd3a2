/*
 * Sets up an exit screen that suggests up to three other apps. The backdrop, cancel and close
 * views call onDismiss, while the exit button finishes the activity. fillSuggestion then fills
 * three fixed image slots inside the suggestions layout from the first three ads. A null or short
 * list leaves the unused slots hidden, and ads past the third are ignored.
 */
package com.eltevel.appcore.exit_views

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.eltevel.appcore.R
import com.eltevel.core.models.response.AppAdResponse
import com.facebook.drawee.view.SimpleDraweeView
import com.obsavo.android.logic.actions.OpenUrlAction

class ShowExitWithSuggestion(activity : FragmentActivity,val onDismiss : () -> Unit): ShowExitBase(activity) {

    fun showExitWithSuggestion(exitResponse : List<AppAdResponse>?){
        activity.findViewById<View>(R.id.exit_view_container_with_suggestion).setOnClickListener {
            onDismiss()
        }
        activity.findViewById<View>(R.id.btn_exit3).setOnClickListener {
            activity.finish()
        }
        activity.findViewById<View>(R.id.btn_cancel3).setOnClickListener {
            onDismiss()
        }
        activity.findViewById<View>(R.id.btnClose3).setOnClickListener {
            onDismiss()
        }

        // The !! throws if the layout has no suggestions view; the image slots are searched only
        // inside it.
        val basicLayout = activity.findViewById<LinearLayout>(R.id.suggestions)!!
        fillSuggestion(basicLayout,exitResponse?.getOrNull(0),R.id.imgAppAd1)
        fillSuggestion(basicLayout,exitResponse?.getOrNull(1),R.id.imgAppAd2)
        fillSuggestion(basicLayout,exitResponse?.getOrNull(2),R.id.imgAppAd3)
    }

    /**
     * If targetLayout is not found under basicView, nothing happens. A present ad shows the image
     * from mImageURL, and a tap opens mLink and finishes the activity without calling onDismiss.
     */
    private fun fillSuggestion(basicView: View, response: AppAdResponse?, targetLayout : Int){
        (basicView.findViewById<SimpleDraweeView>(targetLayout))?.apply {
            if(response != null) {
                visibility = View.VISIBLE
                setImageURI(response.mImageURL)
                setOnClickListener {
                    OpenUrlAction(activity).execute(response.mLink)
                    activity.finish()
                }
            }else{
                // Also hides a slot left VISIBLE by an earlier call for the same view.
                visibility = View.GONE
            }
        }
    }
}
