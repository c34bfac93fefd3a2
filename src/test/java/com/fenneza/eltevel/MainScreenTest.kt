/*
 * Robolectric tests of the main screen's list buttons, its collapsing menu and a dialog that opens
 * after repeated taps on the message text. Each test starts the activity through startMain, clicks
 * views directly and polls with AppHost.waitUntil while the UI settles. AppHost.setUp and tearDown
 * run around every test. The two maps link each list tag to its expected item count and to its
 * button id.
 */
package com.fenneza.eltevel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltevel.appcore.dagger.daggerAppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import com.fenneza.eltevel.MainFlow.pager
import com.fenneza.eltevel.MainFlow.startMain

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    /**
     * Expected adapter item counts per list tag. "like" has no entry, so its count is never
     * checked.
     */
    private val sizes = mapOf("new" to 6, "top" to 4)
    /**
     * The insertion order is new, top, like. The loop below and others[1] in the menu test both
     * rely on it.
     */
    private val buttons = mapOf("new" to R.id.btn_new, "top" to R.id.btn_best, "like" to R.id.btn_favourite)

    /**
     * True once the activity holds exactly one fragment and its tag equals tag. It returns
     * waitUntil's result, so a list that never appears gives false instead of throwing.
     */
    private fun NewMainActivity.shows(tag: String) = AppHost.waitUntil(5) {
        supportFragmentManager.fragments.map { it.tag } == listOf(tag)
    }

    @Test
    fun listButtonsSwapTheListAndMarkTheButton() {
        val main = startMain()
        // Visits like, top, new and then new again. The last click re-selects the list already
        // shown, and the screen must still end with one fragment and one selected button.
        for ((tag, id) in buttons.entries.reversed() + buttons.entries.first()) {
            main.findViewById<View>(id).performClick()
            assertTrue(tag, main.shows(tag))
            if (tag != "like") assertTrue(AppHost.waitUntil(5) { pager(main).adapter?.itemCount == sizes[tag] })
            // Checks that exactly the clicked button is selected. Filtering over all three ids
            // also catches a button left selected by the previous step.
            assertEquals(tag, listOf(id), buttons.values.filter { main.findViewById<View>(it).isSelected })
        }
    }

    @Test
    fun menuToggleCollapsesAndExpandsTheOtherButtons() {
        val main = startMain()
        val toggle = main.findViewById<View>(R.id.btn_show_menu)
        val others = buttons.values.map { main.findViewById<View>(it) }
        val menu = toggle.parent as ViewGroup
        assertEquals(toggle, menu.getChildAt(0))
        // the first list shown at start collapses the menu
        assertTrue(others.none { it.visibility == View.VISIBLE })
        toggle.performClick()
        assertTrue(others.all { it.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, toggle.visibility)
        toggle.performClick()
        assertTrue(others.none { it.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, toggle.visibility)
        // choosing a list from the open menu collapses it again
        toggle.performClick()
        // others[1] is the top-list button.
        others[1].performClick()
        assertTrue(others.none { it.visibility == View.VISIBLE })
        // and so does a page change
        toggle.performClick()
        main.findViewById<View>(R.id.btn_next).performClick()
        // The page change settles asynchronously, so this check waits, unlike the checks after the
        // direct clicks above.
        assertTrue(AppHost.waitUntil(5) { others.none { it.visibility == View.VISIBLE } })
    }

    @Test
    fun elevenTapsOnTheMessageShowThePingLog() {
        val main = startMain()
        main.findViewById<View>(R.id.btn_favourite).performClick()
        assertTrue(main.shows("like"))
        val message = main.findViewById<TextView>(R.id.messageText)
        // Ten taps must not yet open a dialog. The eleventh tap below does.
        repeat(10) { message.performClick() }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        message.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        val log = shadowOf(dialog).message.toString()
        // The dialog shows the provider's serverLogs text unchanged.
        assertEquals(daggerAppComponent.serversProvider.serverLogs, log)
        assertTrue(log, "img2.example: (ok, " in log)
    }
}
