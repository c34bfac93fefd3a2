/*
 * Robolectric tests of what back presses do on the main screen: the first shows the rate view, a
 * later one shows the suggestions view with three app ads, and a back press while either view is
 * shown finishes the activity. Each test first waits until the backend has seen the app-ads
 * request, so the ads can fill the suggestions view. Finishing is checked with isFinishing, and
 * store links are read from the next started activity.
 */
package com.fenneza.eltevel

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.fenneza.eltevel.MainFlow.startMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.eltevel.appcore.R as AR

@RunWith(RobolectricTestRunner::class)
class ExitTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    /**
     * Set by startWithAds; the rate and suggestions getters look up their views again on each
     * read.
     */
    private lateinit var main: NewMainActivity
    private val rate get() = main.findViewById<View>(R.id.exit_view_container_with_rate)
    private val suggestions get() = main.findViewById<View>(R.id.exit_view_container_with_suggestion)
    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    /** The main screen once it has the app ads the backend lists. */
    private fun startWithAds() {
        main = startMain()
        // Waits for the app-ads request, then one more second so its answer can reach the views
        // before any back press.
        assertTrue(AppHost.waitUntil(10) { AppHost.backend.requests().any { "/android/polecane.php?" in it } })
        AppHost.waitUntil(1) { false }
    }

    @Test
    fun firstBackShowsRateViewWhoseExitFinishes() {
        startWithAds()
        main.onBackPressed()
        assertTrue(rate.isVisible)
        assertFalse(suggestions.isVisible)
        assertFalse(main.isFinishing)
        click(AR.id.btn_exit2)
        assertTrue(main.isFinishing)
    }

    @Test
    fun rateStarsOpenTheStorePage() {
        startWithAds()
        main.onBackPressed()
        click(AR.id.starsContainer)
        // The stars open the store page for the app's own package, then hide the rate view and
        // finish.
        assertEquals("market://details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)
        assertFalse(rate.isVisible)
        assertTrue(main.isFinishing)
    }

    @Test
    fun rateCancelHidesThenCounterAt2ShowsSuggestionsWithAppAds() {
        startWithAds()
        main.onBackPressed()
        // Cancel only hides the rate view; the activity keeps running.
        click(AR.id.btn_cancel2)
        assertFalse(rate.isVisible)
        assertFalse(main.isFinishing)
        // The second back press shows suggestions instead of the rate view.
        main.onBackPressed()
        assertFalse(rate.isVisible)
        assertTrue(suggestions.isVisible)
        val ads = listOf(AR.id.imgAppAd1, AR.id.imgAppAd2, AR.id.imgAppAd3).map { main.findViewById<View>(it) }
        assertTrue(ads.all { it.isVisible })
        // The second ad opens the second app's store link with ACTION_VIEW, and the activity
        // finishes.
        ads[1].performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://play.example/store/apps/details?id=example.app.two", open.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun closeButtonsHideTheExitViewsAndBackOnAShownViewFinishes() {
        startWithAds()
        main.onBackPressed()
        click(AR.id.btnClose2)
        assertFalse(rate.isVisible)
        // Each of the two buttons in turn hides the suggestions view; the next back press shows it
        // again.
        for (button in listOf(AR.id.btnClose3, AR.id.btn_cancel3)) {
            main.onBackPressed()
            assertTrue(suggestions.isVisible)
            click(button)
            assertFalse(suggestions.isVisible)
        }
        assertFalse(main.isFinishing)
        // With both views hidden, one back press shows suggestions again, and the second, while it
        // is shown, finishes.
        main.onBackPressed()
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
