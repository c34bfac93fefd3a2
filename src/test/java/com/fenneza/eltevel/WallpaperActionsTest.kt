/*
 * Tests the actions on the wallpaper preview page: download, setting the home or lock screen
 * wallpaper, handing the image to a system set-as chooser, and sharing. Each test opens the main
 * screen with PreviewFlow.openMain using ad pattern "0". It then clicks a page button through
 * PreviewFlow.click and polls until the page or the shadows show the outcome. File locations come
 * from the app's fileManager. uri() turns a file into the provider URI that intents and broadcasts
 * are compared against.
 */
package com.fenneza.eltevel

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import com.eltevel.appcore.dagger.daggerAppComponent
import com.fenneza.eltevel.PreviewFlow.app
import com.fenneza.eltevel.PreviewFlow.click
import com.fenneza.eltevel.PreviewFlow.openMain
import com.fenneza.eltevel.PreviewFlow.requested
import com.fenneza.eltevel.PreviewFlow.shown
import com.fenneza.eltevel.PreviewFlow.text
import com.obsavo.wallpaper_support.files.GenericFileProvider
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.eltevel.appcore.R.string as S

/** Download, set as wallpaper / lock screen, "More" (system set-as), share; no ad due. */
@RunWith(RobolectricTestRunner::class)
class WallpaperActionsTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    private val files get() = daggerAppComponent.fileManager

    private fun uri(file: File) = GenericFileProvider.getUriForFile(app, file)

    /** The chooser the action started for result, and the intent it offers. */
    private fun chooser(main: NewMainActivity): Pair<Intent, Intent> {
        // peek leaves the started intent in place. The next line consumes it once it is a chooser.
        assertTrue(AppHost.waitUntil { shadowOf(main).peekNextStartedActivityForResult()?.intent?.action == Intent.ACTION_CHOOSER })
        val started = shadowOf(main).nextStartedActivityForResult.intent
        // The chooser wraps the real action intent in EXTRA_INTENT. Both are returned so a caller
        // can answer the outer one.
        return started to started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun downloadSavesFileShowsSuccessAndScansIt() {
        // Storage permission is granted before start, so the download runs without a permission
        // dialog.
        val main = openMain("0", grant = true)
        click(main, R.id.btnDownload)
        assertTrue(AppHost.waitUntil { shown(main, R.id.ivDownloadComplete) })
        // Either image server may be current, so a request to either path counts.
        assertTrue(requested("img1.example/pic/4k/1.jpg") || requested("img2.example/pic/4k/1.jpg"))
        val file = files.getDownloadedWallpaperFile("1")
        assertArrayEquals(File("stubs/backend/data/pic/1.jpg").readBytes(), file.readBytes())
        assertEquals(app.getString(S.after_download_snackbar_message), text(main, R.id.toastMessage))
        // The saved file must also be announced to the media scanner by its provider URI.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data == uri(file) })
    }

    /** Answers the permission dialog the activity shows, as the system does; returns the permissions it asked for. */
    private fun answerPermissions(main: NewMainActivity, granted: Boolean): List<String> {
        // The condition is never true. This only lets the activity issue its pending permission
        // request before it is read.
        AppHost.waitUntil(1) { false }
        val asked = shadowOf(main).lastRequestedPermission
        // Builds the result intent the way the system reports permission answers: the names that
        // were asked and one result per name, all granted or all denied.
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                IntArray(asked.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        // Delivered through the activity's result path under the permission-request id, the route
        // by which the activity receives a system permission answer.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data)
        AppHost.waitUntil(1) { false }
        // The names are returned so callers can check which permissions were asked at this step.
        return asked.requestedPermissions.toList()
    }

    @Test
    fun downloadWaitsForStoragePermission() {
        val main = openMain("0")
        // The first request at start is for notifications, and it is denied here.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answerPermissions(main, false))
        click(main, R.id.btnDownload)
        // Without storage permission, the download asks for it. A denial shows the no_permission
        // toast and fetches nothing.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), answerPermissions(main, false))
        assertEquals(app.getString(S.no_permission), ShadowToast.getTextOfLatestToast())
        assertFalse(requested("/pic/4k/1.jpg"))

        // A second attempt asks again, and granting the permission lets the download finish.
        click(main, R.id.btnDownload)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), answerPermissions(main, true))
        assertTrue(AppHost.waitUntil { shown(main, R.id.ivDownloadComplete) })
        assertTrue(files.getDownloadedWallpaperFile("1").exists())
    }

    @Test
    fun failedDownloadShowsNoSuccess() {
        val main = openMain("0", grant = true)
        // The failures start after the page has opened, so only the download request meets them.
        AppHost.backend.failHost("img1.example")
        AppHost.backend.failHost("img2.example")
        click(main, R.id.btnDownload)
        // The success icon must not appear within the wait.
        assertFalse(AppHost.waitUntil(5) { shown(main, R.id.ivDownloadComplete) })
        assertTrue(requested("/pic/4k/1.jpg"))
        assertFalse(files.getDownloadedWallpaperFile("1").exists())
        // The success message must not be both set and visible.
        assertFalse(text(main, R.id.toastMessage) == app.getString(S.after_download_snackbar_message) && shown(main, R.id.toastMessage))
    }

    @Test
    fun setWallpaperAndLockScreenSetScreenSizedBitmaps() {
        val main = openMain("0", grant = true)
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        // Both wallpapers are expected at the device's real pixel size.
        val screen = main.getRealDeviceSizeInPixels()
        click(main, R.id.btnSetWallpaper)
        assertTrue(AppHost.waitUntil { shown(main, R.id.ivWallpaperSet) })
        assertEquals(app.getString(S.toast_after_set), text(main, R.id.toastMessage))
        wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.let { assertEquals(screen.x to screen.y, it.width to it.height) }
        // Setting the home wallpaper leaves the lock screen bitmap unset.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))

        click(main, R.id.btnLockScreen)
        assertTrue(AppHost.waitUntil { shown(main, R.id.ivLockscreenSet) })
        wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.let { assertEquals(screen.x to screen.y, it.width to it.height) }
    }

    @Test
    fun moreHandsFileToSystemSetAsChooser() {
        val main = openMain("0", grant = true)
        click(main, R.id.btnMore)
        val (started, setAs) = chooser(main)
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.action)
        // The set-as copy already exists when the chooser is started.
        val file = files.getSetAsFile("1")
        assertTrue(file.exists())
        assertEquals(uri(file), setAs.data)
        assertEquals("image/*", setAs.type)
        // The read grant lets the receiving app open the content URI.
        assertTrue(setAs.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Answering the chooser with RESULT_OK brings up the same success message as setting the
        // wallpaper directly.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null)
        assertTrue(AppHost.waitUntil { shown(main, R.id.toastMessage) })
        assertEquals(app.getString(S.toast_after_set), text(main, R.id.toastMessage))
    }

    @Test
    fun shareSendsFileWithStoreLink() {
        val main = openMain("0", grant = true)
        click(main, R.id.btnShare)
        val send = chooser(main).second
        assertEquals(Intent.ACTION_SEND, send.action)
        // Sharing fetches the fhd image, unlike the 4k path that download uses.
        assertTrue(requested("/pic/fhd/1.jpg"))
        assertEquals(uri(files.getShareFile("1")), send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
        // The text is share_text, then a dash and a newline, then the store listing link built
        // from the package name.
        assertEquals(app.getString(S.share_text) + " -\n https://play.google.com/store/apps/details?id=" + app.packageName,
            send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
