/*
 * Contract with one method that takes a local File and returns nothing.
 */
package pl.obsavo.notifications

import java.io.File

interface AutoChangeWallpaperSetUseCase {
    fun setFileAsWallpaper(file: File)
}
