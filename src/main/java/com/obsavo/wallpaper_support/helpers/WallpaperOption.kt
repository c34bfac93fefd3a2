/*
 * The things a user can do with a wallpaper, one value each.
 */
package com.obsavo.wallpaper_support.helpers

enum class WallpaperOption {
    SHARE,
    DOWNLOAD,
    DOWNLOAD_CARD,
    SET_WALLPAPER,
    SET_ON_LOCKSCREEN,
    SET_BY_SYSTEM_INTENT,
    JUST_SHOW_WALLPAPER
}
