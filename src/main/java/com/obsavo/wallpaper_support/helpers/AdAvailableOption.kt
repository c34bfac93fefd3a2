/*
 * Ad placement choices: before, after, or no ad.
 */
package com.obsavo.wallpaper_support.helpers

enum class AdAvailableOption {
    BEFORE,
    AFTER,
    NONE
}
