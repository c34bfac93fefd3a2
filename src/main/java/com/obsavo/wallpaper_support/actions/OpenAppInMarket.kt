package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.obsavo.operators.actions.Action

/**
 * Opens this app's store page, in the web store when no market app is installed.
 */
class OpenAppInMarket(private val activity: Activity) : Action {
    override fun execute() {
        val id = activity.packageName
        try {
            // The market scheme needs a store app; without one, the web page opens instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            // An ActivityNotFoundException thrown here is not caught.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
