package com.obsavo.wallpaper_support.files

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Temporary files (share, set-as, cut cache) live in cacheDir/folder; downloaded wallpapers in the
 * app's external pictures dir/folder.
 */
class FileManager(private val context: Context, private val folder: String) {
    private val tempDir: File
        get() = File(context.cacheDir, folder).apply { mkdirs() }

    fun clearFilesOnStart() {
        // Deletes only direct children; a null from listFiles, for example when there is no
        // folder, does nothing.
        tempDir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Names depend only on the id, so the same id overwrites the earlier file.
     */
    fun getShareFile(id: String) = File(tempDir, "share_$id.jpg")

    fun getDownloadCacheFile(id: String) = File(tempDir, "cache_$id.jpg")

    fun getSetAsFile(id: String) = File(tempDir, "set_as_$id.jpg")

    fun getDownloadedWallpaperFile(id: String) =
        File(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder).apply { mkdirs() }, "$id.jpg")
}
