/*
 * Bundles the inputs of one wallpaper action: id, option, optional file, ad state and whether an
 * ad showed.
 */
package com.obsavo.wallpaper_support.actions

import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

data class ActionValues(
    val wallpaperId: Int,
    val option: WallpaperOption,
    val file: File?,
    val adState: AdAvailableOption,
    val adShown: Boolean
)
