/*
 * Robolectric tests of the heart toggle on a page, the Favorites table kept through ActiveAndroid,
 * the vote request sent for each toggle, the toasts, and the favourites list with its empty
 * message. FavoritesManager keeps its own list, so each test reloads it after setUp and again
 * after deleting every row in tearDown, which keeps the table and the manager in step from one
 * test to the next. favouritesSurviveRestart runs the Application's onCreate and the host setUp
 * again over the same files to act as a new process.
 */
package com.fenneza.eltevel

import android.view.View
import android.widget.ToggleButton
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.eltevel.appcore.managers.FavoritesManager
import com.eltevel.core.models.Favorites
import com.fenneza.eltevel.PreviewFlow.app
import com.fenneza.eltevel.PreviewFlow.click
import com.fenneza.eltevel.PreviewFlow.openMain
import com.fenneza.eltevel.PreviewFlow.requested
import com.fenneza.eltevel.PreviewFlow.shown
import com.fenneza.eltevel.PreviewFlow.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.eltevel.appcore.R.string as S

/** The heart on a page, the Favourites list, its empty message, persistence. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @Before
    fun setUp() {
        AppHost.setUp()
        // Reloads after setUp so the manager's list matches the table at the start of each test.
        reload()
    }

    @After
    fun tearDown() {
        // The rows are deleted before the reload, so the manager that the next test starts with is
        // empty.
        Delete().from(Favorites::class.java).execute<Favorites>()
        reload()
        AppHost.tearDown()
    }

    /** FavoritesManager is a process-wide object that reads the table once: what a new process does. */
    private fun reload() = FavoritesManager::class.java.getDeclaredMethod("reloadElements")
        .apply { isAccessible = true }.invoke(FavoritesManager)

    /**
     * Compares stored rows by their mId only, for example listOf(1) after liking page 1.
     */
    private fun stored() = Select().from(Favorites::class.java).execute<Favorites>().map { it.mId }

    private fun showFavourites(main: NewMainActivity, label: String) {
        main.findViewById<View>(R.id.btn_favourite).performClick()
        // Waits for either the empty message or the expected label, whichever the list is meant to
        // show.
        AppHost.waitUntil { shown(main, R.id.no_favorite_message) || text(main, R.id.elementIndex) == label }
    }

    private fun heart(main: NewMainActivity, vote: String) {
        click(main, R.id.tglFavorite)
        // The vote request carries dodaj=1 when adding and dodaj=0 when removing; its arrival
        // shows the click has been handled.
        assertTrue(AppHost.waitUntil { requested("vote-host.example/android_v4/lubi.php?id=1&app=7&dodaj=$vote") })
    }

    @Test
    fun heartAddsAndRemovesFavouriteAndListShowsIt() {
        val main = openMain()
        heart(main, "1")
        assertEquals(listOf(1), stored())
        assertEquals(app.getString(S.toast_added_to_favorites), ShadowToast.getTextOfLatestToast())
        showFavourites(main, "1/1")
        assertEquals("1/1", text(main, R.id.elementIndex))
        // With one favourite, the list shows its page as 1/1 and hides the empty message.
        assertTrue(main.findViewById<View>(R.id.no_favorite_message).visibility != View.VISIBLE)

        heart(main, "0")
        // The second click removes the row, and the list then shows the empty message.
        assertEquals(emptyList<Int>(), stored())
        assertEquals(app.getString(S.toast_removed_from_favorites), ShadowToast.getTextOfLatestToast())
        showFavourites(main, "")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_favorite_message).visibility)
    }

    @Test
    fun favouriteIsKeptWhenVoteServerFails() {
        // The vote host fails, yet the row is stored and the added toast still shows, so the
        // favourite does not depend on the vote.
        AppHost.backend.failHost("vote-host.example")
        val main = openMain()
        heart(main, "1")
        assertEquals(listOf(1), stored())
        assertEquals(app.getString(S.toast_added_to_favorites), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun favouritesSurviveRestart() {
        heart(openMain(), "1")
        // A new start over the same files: the Application's onCreate, the host's part, a fresh FavoritesManager.
        stopKoin()
        app.onCreate()
        AppHost.setUp()
        reload()
        // The new main screen must find the favourite from the table alone, since nothing else was
        // kept.
        val main = openMain()
        showFavourites(main, "1/1")
        assertEquals("1/1", text(main, R.id.elementIndex))
        val page = PreviewFlow.page(main)!!
        // Closing the page shows its actions, where the heart must be checked from the stored
        // favourite.
        page.findViewById<ToggleButton>(R.id.btnClose).performClick()
        AppHost.waitUntil(1) { false }
        assertTrue(page.findViewById<ToggleButton>(R.id.tglFavorite).isChecked)
    }
}
