/*
 * Returns a wallpaper URL for the automatic change, or null when there is none.
 */
package pl.obsavo.notifications

interface AutoChangeWallpaperIdProvider {
    fun getWallpaperUrlToAutochange(skipInterval: Boolean): String?
}
