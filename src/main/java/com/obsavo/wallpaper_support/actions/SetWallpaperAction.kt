/*
 * Offers a wallpaper file to apps that accept ACTION_ATTACH_DATA and runs one of two actions on
 * the result.
 */
package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.Intent
import com.obsavo.android.actions.ActivityResultManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.files.GenericFileProvider

/**
 * Hands the file to the system "set as" chooser; RESULT_OK runs success, anything else failure.
 */
class SetWallpaperAction(
    private val activity: Activity,
    private val activityResultManager: ActivityResultManager,
    private val success: Action,
    private val failure: Action
) : ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {
        // param.file must be set or the !! throws. The file becomes a content URI through the
        // app's FileProvider, and the read grant lets the chosen app open it.
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(GenericFileProvider.getUriForFile(activity, param.file!!), "image/*")
            .putExtra("mimeType", "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // createChooser with a null title shows a picker even when one app is the default.
        activityResultManager.startForResult(Intent.createChooser(intent, null)) {
            if (it == Activity.RESULT_OK) success.execute() else failure.execute()
        }
    }
}
