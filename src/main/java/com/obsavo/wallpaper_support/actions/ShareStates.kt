/*
 * The three results a share reports back: shared, cancelled or error.
 */
package com.obsavo.wallpaper_support.actions

enum class ShareStates {
    Shared,
    Cancelled,
    Error
}
