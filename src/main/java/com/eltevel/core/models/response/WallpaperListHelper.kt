/*
 * Parses comma-separated ids into wallpapers; null yields an empty list.
 */
package com.eltevel.core.models.response

import com.eltevel.core.models.Wallpaper

fun String?.getWallpapers(): List<Wallpaper> {
    if (this == null) {
        return emptyList()
    }
    return split(",").map { Wallpaper(it.toInt()) }
}
