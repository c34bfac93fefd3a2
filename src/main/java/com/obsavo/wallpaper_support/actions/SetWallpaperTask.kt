package com.obsavo.wallpaper_support.actions

import android.app.WallpaperManager
import android.graphics.Point
import android.util.Log
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Cuts the file and sets it on the lock screen (SET_ON_LOCKSCREEN) or the home screen, off the
 * main thread; the callback runs on the main thread after success.
 */
class SetWallpaperTask(
    @Suppress("UNUSED_PARAMETER") screenSize: Point,
    private val wallpaperManager: WallpaperManager,
    private val callback: () -> Unit
) {
    fun execute(action: CutWallpaperAction) {
        // Decoding, cutting and setting all run on the io scheduler. A failure is only logged, and
        // the callback runs only on success.
        Completable.fromAction {
            // Any option other than SET_ON_LOCKSCREEN sets the home screen.
            val which = if (action.option == WallpaperOption.SET_ON_LOCKSCREEN) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
            wallpaperManager.setBitmap(action.cut(), null, true, which)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback() }, { Log.e("SetWallpaperTask", "Setting the wallpaper failed", it) })
    }
}
