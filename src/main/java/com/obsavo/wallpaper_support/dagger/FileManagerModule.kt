/*
 * Provides a FileManager for the folder name given when the module is built.
 */
package com.obsavo.wallpaper_support.dagger

import android.content.Context
import com.obsavo.wallpaper_support.files.FileManager
import dagger.Module
import dagger.Provides

@Module
class FileManagerModule(private val folderName: String) {

    @Provides
    fun getFileManager(context: Context): FileManager = FileManager(context, folderName)
}
