/*
 * Sends an image file with a caption through the system share chooser and maps the outcome to
 * ShareStates.
 */
package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.Intent
import com.obsavo.android.actions.ActionCaller
import com.obsavo.android.actions.ActivityResultManager
import com.obsavo.wallpaper_support.files.GenericFileProvider
import java.io.File

/**
 * Shares the file with the text through the system chooser; a missing file or a failed start
 * answers Error.
 */
class ShareWallpaperAction(private val file: File?, private val text: String) : ActionCaller<ActionValues, ShareStates> {
    override fun call(manager: ActivityResultManager, code: Int, onResult: (ShareStates) -> Unit) {
        // The try covers building and starting the intent, so a null file (the !! below) or a path
        // outside the FileProvider's roots answers Error.
        try {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(manager.activity, file!!))
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            manager.startForResult(Intent.createChooser(intent, null), code) {
                // Any result code other than RESULT_OK, including the user backing out, counts as
                // Cancelled.
                onResult(if (it == Activity.RESULT_OK) ShareStates.Shared else ShareStates.Cancelled)
            }
        } catch (e: Exception) {
            onResult(ShareStates.Error)
        }
    }
}
