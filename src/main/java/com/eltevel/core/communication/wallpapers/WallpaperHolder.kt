/*
 * Keeps wallpaper lists in memory by type; adding under an existing type replaces its list.
 */
package com.eltevel.core.communication.wallpapers

import com.eltevel.core.models.Wallpaper

object WallpaperHolder {
    private val wallpapers = mutableMapOf<String, List<Wallpaper>>()

    fun addWallpapers(type: String, items: List<Wallpaper>) {
        wallpapers[type] = items
    }

    fun getWallpapersFor(type: String): List<Wallpaper> = wallpapers[type] ?: emptyList()
}
