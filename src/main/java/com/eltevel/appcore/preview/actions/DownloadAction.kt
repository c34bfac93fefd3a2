/*
 * Downloads a wallpaper to a local file picked by the requested option and passes an updated copy
 * of ActionValues to the callback. execute stores the request in actionHolder, resolves the
 * address from the current server and the target file from the file manager, then either reuses an
 * existing file or enqueues an OkDownload task. The listener turns start, progress and end into
 * progressPropagator values 0, the reported progress and 100. Every path except a zero wallpaper
 * id ends in onResponse, which reads the stored request, so execute must set actionHolder first.
 * SingleMediaScanner separately asks the system to index a file as media.
 */
package com.eltevel.appcore.preview.actions

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import com.eltevel.appcore.dagger.getDaggerAppComponent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.cause.EndCause
import com.microsoft.appcenter.crashes.Crashes
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.files.GenericFileProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

class DownloadAction(private val callback: (ActionValues) -> Unit, private val progressPropagator: (Int) -> Unit) : ParametrizedAction<ActionValues>, ResponseCallback<File?>, EventPropagator<Int> {
    private val actionHolder = ValueHolder<ActionValues>()

    /**
     * SHARE uses the share address, the three set options use the set address, and every other
     * option, such as DOWNLOAD, uses the download address.
     */
    val wallpaperDownloadAddressProvider: (ActionValues) -> String = {
        val currentServer = getDaggerAppComponent().serversProvider.getCurrentServer()
        when (it.option) {
            WallpaperOption.SHARE -> currentServer.getWallpaperShare(it.wallpaperId)
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, WallpaperOption.SET_BY_SYSTEM_INTENT -> currentServer.getWallpaperSet(it.wallpaperId)
            else -> currentServer.getWallpaperDownload(it.wallpaperId)
        }
    }

    /**
     * SET_BY_SYSTEM_INTENT gets its own file here, although it shares the set address with the
     * other set options above.
     */
    private var fileProvider: (ActionValues) -> File = {
        val fileManager = getDaggerAppComponent().fileManager
        when (it.option) {
            WallpaperOption.SHARE -> fileManager.getShareFile(it.wallpaperId.toString())
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN -> fileManager.getDownloadCacheFile(it.wallpaperId.toString())
            WallpaperOption.SET_BY_SYSTEM_INTENT -> fileManager.getSetAsFile(it.wallpaperId.toString())
            else -> fileManager.getDownloadedWallpaperFile(it.wallpaperId.toString())
        }
    }

    override fun execute(actionValues: ActionValues) {
        // A wallpaper id of 0 skips the download and calls back with the values unchanged,
        // bypassing onResponse, so file and adState stay as given.
        if (actionValues.wallpaperId == 0) {
            callback(actionValues)
            return
        }
        // Kept in actionHolder so that onResponse can rebuild the result. A second execute before
        // the first download ends replaces it, and the earlier response would then carry the later
        // request.
        actionHolder.value = actionValues
        val wallpaperUrl = wallpaperDownloadAddressProvider(actionValues)
        val downloadTo = fileProvider(actionValues)
        // An existing file counts as already downloaded and is returned at once, with no progress
        // values sent.
        if (!downloadTo.exists()) {
            var fileUri: Uri? = null
            try {
                fileUri = Uri.fromFile(downloadTo)
            } catch (e: Exception) {
            }
            // A failed Uri conversion goes through onError, which sends progress 100 and a null
            // file to the callback.
            if (fileUri == null) {
                onError(RuntimeException("Unable to create uri"), wallpaperUrl, downloadTo)
                return
            }
            // With setPassIfAlreadyCompleted(true), OkDownload may end a task at once if it has
            // already been completed.
            DownloadTask.Builder(wallpaperUrl, fileUri)
                    .setPassIfAlreadyCompleted(true).build()
                    .enqueue(object : OwnDownloadListener() {
                        override fun taskStart(task: DownloadTask) {
                            onDownloadImageStart()
                        }

                        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
                            onDownloadImageFinish()
                            // COMPLETED passes the downloaded file, and the error-like causes are
                            // reported through onError. Any other cause, such as a cancel, yields
                            // a null file with no error report.
                            when (cause) {
                                EndCause.COMPLETED -> onResponse(task.file)
                                EndCause.ERROR, EndCause.PRE_ALLOCATE_FAILED, EndCause.FILE_BUSY, EndCause.SAME_TASK_BUSY -> onError(realCause, task.url, task.file)
                                else -> onResponse(null)
                            }
                        }

                        // The Long progress from OwnDownloadListener is narrowed to Int before it
                        // reaches progressPropagator.
                        override fun propagateProgress(progress: Long) {
                            onDownloadImageProgress(progress.toInt())

                        }
                    })
        } else {
            onResponse(downloadTo)
        }
    }

    /**
     * Url and FileDst (an empty string when the file is null) go to App Center only when a
     * throwable exists. The finish value and the null response are sent in every case.
     */
    private fun onError(throwable: Throwable?, url: String, file: File?) {
        object : HashMap<String, String>() {
            init {
                put("Url", url)
                put("FileDst", file?.absolutePath ?: "")
            }
        }.let {
            if (throwable != null) {
                Crashes.trackError(throwable, it, null)
            }

        }
        onDownloadImageFinish()
        onResponse(null)

    }

    // 0 starts the progress, 1..99 updates it, anything else finishes it
    override fun propagate(progress: Int?) {
        // A null progress or 100 falls into the else branch and finishes, and 50 updates the
        // progress.
        when (progress) {
            0 -> onDownloadImageStart()
            in 1..99 -> onDownloadImageProgress(progress ?: 0)
            else -> onDownloadImageFinish()
        }
    }

    private fun onDownloadImageStart() {
        progressPropagator(0)
    }

    private fun onDownloadImageProgress(progress: Int) {
        progressPropagator(progress)
    }

    private fun onDownloadImageFinish() {
        progressPropagator(100)
    }

    /**
     * A null file (a failed download) reaches the callback as no file. Download options switch the
     * ad state to AFTER.
     */
    override fun onResponse(file: File?) {
        // The !! throws if onResponse runs before any execute has stored a request.
        val value = actionHolder.value!!
        callback(value.let {
            // For example, DOWNLOAD with a file gives file set and adState AFTER, while SHARE
            // keeps its adState and gets only the new file.
            it.copy(file = file, adState = if (it.option == WallpaperOption.DOWNLOAD || it.option == WallpaperOption.DOWNLOAD_CARD) AdAvailableOption.AFTER else it.adState)
        })
    }

    /**
     * Creating an instance starts scanning at once. The static scanFile requests a scan as
     * image/jpeg, and a broadcast carries the file's provider Uri.
     */
    class SingleMediaScanner(private val context: Context, private val mFile: File) : MediaScannerConnection.MediaScannerConnectionClient {
        private val mScannerConnection: MediaScannerConnection = MediaScannerConnection(context, this)

        /**
         * mScannerConnection is declared above this init block, so it is already assigned when
         * execute runs.
         */
        init {
            this.execute()
        }

        private fun execute() {
            MediaScannerConnection.scanFile(context, arrayOf(mFile.absolutePath), arrayOf("image/jpeg")) { _, _ -> }
            scanMedia(mFile)
        }

        override fun onMediaScannerConnected() {
            mScannerConnection.scanFile(mFile.absolutePath, "image/*")
            scanMedia(mFile)
        }

        override fun onScanCompleted(path: String, uri: Uri) {
            // The instance's connection is disconnected after the scan it started in
            // onMediaScannerConnected completes.
            mScannerConnection.disconnect()
        }

        private fun scanMedia(file: File) {
            val url = GenericFileProvider.getUriForFile(context, file)
            // The broadcast is sent only when GenericFileProvider returns a Uri for the file.
            if (url != null) {
                val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, url)
                context.sendBroadcast(scanFileIntent)
            }
        }
    }

}
