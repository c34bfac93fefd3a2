/*
 * Robolectric tests that open the main screen and watch the "ad coming" banner, the ads_before
 * view, around wallpaper downloads and page flips. A download counts as done once a media scanner
 * broadcast is added, and download reports whether the banner was seen on any looper step until
 * then or during one more second. MobileAds flags make the next ad loads or shows fail. Time for
 * the break is moved forward on the main looper instead of being waited out.
 */
package com.fenneza.eltevel

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import com.fenneza.eltevel.PreviewFlow.app
import com.fenneza.eltevel.PreviewFlow.click
import com.fenneza.eltevel.PreviewFlow.openMain
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The served ad pattern "101111" with a 10 s break, an ad every 5 pages, the "ad coming" banner. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() {
        // The failure flags live in the MobileAds object, so they are reset after every test;
        // otherwise a test that set them would leave later tests without ads.
        MobileAds.failNextLoads = false
        MobileAds.failNextShows = false
        AppHost.tearDown()
    }

    private fun banner(main: NewMainActivity) = main.findViewById<View>(R.id.ads_before).visibility == View.VISIBLE

    /**
     * Counts scan requests the app broadcast; a download is finished when this number grows past
     * its value before the click.
     */
    private fun scans() = shadowOf(app).broadcastIntents.count { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }

    /** Downloads the page's wallpaper to its end (media scan); true when the "ad coming" banner showed meanwhile. */
    private fun download(main: NewMainActivity): Boolean {
        val before = scans()
        var ad = false
        click(main, R.id.btnDownload)
        // The banner is checked on every step of the wait, since it can appear and hide again
        // before the scan arrives.
        assertTrue(AppHost.waitUntil(15) { ad = ad || banner(main); scans() > before })
        // The condition is never true, so this always runs the full second, catching a banner that
        // shows only after the download has ended.
        AppHost.waitUntil(1) { ad = ad || banner(main); false }
        return ad
    }

    @Test
    fun adBeforeActionFollowsPatternAndBreak() {
        val main = openMain(grant = true)
        // First action, first pattern character '1': the banner shows before the download.
        assertTrue(download(main))
        // Waits for the banner to go away, so the next download does not count the first ad.
        assertTrue(AppHost.waitUntil(5) { !banner(main) })
        assertFalse(download(main)) // pattern '0'
        assertFalse(download(main)) // pattern '1', break of 10 s not passed
        // Moves the looper clock by the full 10 s break, so the next action is allowed an ad
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(download(main))
    }

    @Test
    fun adAfterDownloadWhenNoneBefore() {
        // With pattern "01" no ad comes before the first action, yet download still sees the
        // banner, here in the extra second after the scan.
        val main = openMain("01", grant = true)
        assertTrue(download(main))
    }

    @Test
    fun adEveryFifthPage() {
        val main = openMain()
        // Three flips take the pager from 1/6 to 4/6 with no banner; the fourth, onto the fifth
        // page, brings it.
        repeat(3) {
            main.findViewById<View>(R.id.btn_next).performClick()
            assertFalse(AppHost.waitUntil(2) { banner(main) })
        }
        main.findViewById<View>(R.id.btn_next).performClick()
        assertTrue(AppHost.waitUntil(3) { banner(main) })
        // The ad ends on its own within 10 s, and the pager is left on 5/6.
        assertTrue(AppHost.waitUntil(10) { !banner(main) })
        assertEquals("5/6", PreviewFlow.text(main, R.id.elementIndex))
        // Browsing pages alone must not ask for the storage permission.
        assertFalse(shadowOf(main).lastRequestedPermission?.requestedPermissions.orEmpty().contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    @Test
    fun failedAdLoadGoesOnWithoutAd() {
        // The ad load fails, so no banner shows, and download still sees the scan, so the download
        // went ahead.
        MobileAds.failNextLoads = true
        val main = openMain(grant = true)
        assertFalse(download(main))
    }

    @Test
    fun adThatFailsToShowStillLetsTheActionRun() {
        // The ad loads, so the banner shows, but its display fails; the download still completes,
        // since download asserts the scan.
        MobileAds.failNextShows = true
        val main = openMain(grant = true)
        assertTrue(download(main))
    }
}
