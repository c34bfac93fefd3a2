/*
 * Loads an image file and returns a bitmap exactly the screen's size.
 */
package com.obsavo.wallpaper_support.actions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Scales the image to cover the screen and crops it to exactly the screen size: centred, or from
 * offsetX when not centred.
 */
class CutWallpaperAction(
    val file: File,
    private val offsetX: Int,
    private val screenSize: Point,
    val option: WallpaperOption,
    private val centered: Boolean
) {
    fun cut(): Bitmap {
        val source = BitmapFactory.decodeFile(file.path)
        // The larger ratio makes the image cover both sides; e.g. 1000x1000 on a 1080x1920 screen
        // gives 1.92, so 1920x1920.
        val scale = max(screenSize.x.toFloat() / source.width, screenSize.y.toFloat() / source.height)
        // max guards against rounding leaving a side one pixel short of the screen.
        val width = max(screenSize.x, (source.width * scale).roundToInt())
        val height = max(screenSize.y, (source.height * scale).roundToInt())
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        // In the example, centred x is (1920 - 1080) / 2 = 420; offsetX is clamped to 0..840.
        val x = if (centered) (width - screenSize.x) / 2 else offsetX.coerceIn(0, width - screenSize.x)
        // Vertical placement is always centred, whatever offsetX or centered say.
        return Bitmap.createBitmap(scaled, x, (height - screenSize.y) / 2, screenSize.x, screenSize.y)
    }
}
