package com.obsavo.wallpaper_support.files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Files outside the paths the provider declares make getUriForFile throw IllegalArgumentException.
 */
class GenericFileProvider : FileProvider() {
    companion object {
        /**
         * The authority is the package name + ".provider", as declared in the manifest.
         */
        @JvmStatic
        fun getUriForFile(context: Context, file: File): Uri =
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }
}
