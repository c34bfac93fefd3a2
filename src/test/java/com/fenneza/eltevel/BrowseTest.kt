/*
 * Robolectric tests of the main screen's pager: the "i/N" label and which arrows show at each
 * position, which image host the thumbnails come from and which pages are loaded ahead, and the
 * go-to-page dialog. Each test reaches the main screen through MainFlow.startMain and polls the
 * looper with AppHost.waitUntil, because labels and image requests appear only after layout and
 * drawing. The backend records each request as a "GET url" string, and the request tests match
 * those strings exactly.
 */
package com.fenneza.eltevel

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.fenneza.eltevel.MainFlow.label
import com.fenneza.eltevel.MainFlow.pager
import com.fenneza.eltevel.MainFlow.startMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.eltevel.appcore.R as AR

// Fresco's views attach their image requests only when drawn, as under the native graphics mode.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    /**
     * Polls because the label belongs to the current page's view holder, which exists only after
     * the pager lays it out.
     */
    private fun NewMainActivity.shows(text: String) = AppHost.waitUntil(10) { label(this)?.text == text }

    private fun requested(vararg ids: Int) = AppHost.waitUntil(10) {
        // Each id becomes the exact request string of its mini thumbnail on img2; all must have
        // been seen within 10 s.
        AppHost.backend.requests().containsAll(ids.map { "GET http://img2.example/pic/mini/$it.jpg" })
    }

    @Test
    fun pagerShowsLabelAndArrowsByPosition() {
        val main = startMain()
        val previous = main.findViewById<View>(R.id.btn_previous)
        val next = main.findViewById<View>(R.id.btn_next)
        assertTrue(main.shows("1/6"))
        // On the first page only the next arrow shows; on the last, only previous.
        assertFalse(previous.isVisible)
        assertTrue(next.isVisible)
        // it runs from 0 to 4, so the labels expected are 2/6 through 6/6.
        repeat(5) { next.performClick(); assertTrue(main.shows("${it + 2}/6")) }
        assertTrue(previous.isVisible)
        assertFalse(next.isVisible)
        previous.performClick()
        assertTrue(main.shows("5/6"))
        assertTrue(previous.isVisible && next.isVisible)
    }

    @Test
    fun imagesComeFromTheCurrentServerAndTheNextTwoArePreloaded() {
        // the ping makes img2 current, as img1 doesn't answer
        AppHost.backend.failHost("img1.example")
        val main = startMain()
        assertTrue(main.shows("1/6"))
        assertTrue(requested(1))
        assertTrue("next two preloaded", requested(2, 3))
        // The failed host must get no picture requests at all, not even a first try.
        assertTrue(AppHost.backend.requests().none { "img1.example/pic" in it })
    }

    /**
     * Clicking the label opens the dialog; the input goes into etb_page and is confirmed with the
     * positive button.
     */
    private fun NewMainActivity.goTo(input: String) {
        label(this)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(AR.id.etb_page)!!.setText(input)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun goToDialogJumpsClampsAndIgnoresOtherInput() {
        val main = startMain()
        assertTrue(main.shows("1/6"))
        main.goTo("4")
        assertTrue(main.shows("4/6"))
        // A page past the end, 99 of 6, lands on the last page.
        main.goTo("99")
        assertTrue(main.shows("6/6"))
        main.goTo("2")
        assertTrue(main.shows("2/6"))
        // Text and zero are both ignored: after a one-second wait the pager stays at index 1,
        // which is page 2 and the label "2/6".
        for (input in listOf("abc", "0")) {
            main.goTo(input)
            AppHost.waitUntil(1) { false }
            assertEquals(input, 1, pager(main).currentItem)
            assertEquals("2/6", label(main)!!.text)
        }
    }
}
