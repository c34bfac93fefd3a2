/*
 * Crops a given image file to the device's real screen size and sets it as wallpaper through
 * SetWallpaperTask, showing progress while the task runs. When the task calls back, progress is
 * hidden and the toast action runs, with any exception from either being swallowed. A null file or
 * a missing activity makes execute do nothing.
 */
package com.eltevel.appcore.preview.actions

import android.app.Activity
import android.app.WallpaperManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.CutWallpaperAction
import com.obsavo.wallpaper_support.actions.SetWallpaperTask
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels

class CutAsViewAction(val activity: Activity?,
                      private val progress: (Boolean) -> Unit,
                      private val toastAction: Action) : ParametrizedAction<ActionValues> {
    override fun execute(param: ActionValues) {
        // Returning here, before progress(true), means progress is never shown without the task
        // that would later hide it.
        if (param.file == null) return
        if (activity != null) {
            progress(true)
            val wallpaperManager = WallpaperManager.getInstance(activity)
            val screenSize = activity.getRealDeviceSizeInPixels()
            val callback = {
                try {
                    progress(false)
                    toastAction.execute()
                } catch (e: Exception) {
                }
            }
            SetWallpaperTask(screenSize, wallpaperManager, callback).execute(CutWallpaperAction(param.file, 0, screenSize, param.option, true))
        }
    }
}
