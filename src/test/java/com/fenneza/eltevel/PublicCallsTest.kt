/*
 * Calls app and library classes directly, without going through screens. It covers the category
 * loader, PingHelper, DownloadTask, FavoriteClickListener, FixScrollingFooterBehavior, the
 * settings download, the pattern holder, the hint counter and ApplicationBase's static helpers.
 * Asynchronous calls report through callbacks that append to an event list, which the test polls
 * with AppHost.waitUntil. AppHost.backend answers network requests, records each one as a "METHOD
 * url" string and can fail chosen hosts.
 */
package com.fenneza.eltevel

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.eltevel.appcore.ApplicationBase
import com.eltevel.appcore.asynctasks.DownloadTask
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.appcore.fragments.FavoriteClickListener
import com.eltevel.core.communication.server.DownloadServerSettingUseCase
import com.eltevel.core.interfaces.IContentLoaderCallback
import com.eltevel.core.managers.CategoriesManager
import com.eltevel.core.models.Category
import com.eltevel.core.models.response.ServerResponse.ServerAddress
import com.eltevel.core.ping.PingHelper
import com.google.android.material.appbar.AppBarLayout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Returns (events, result) of one getCategories call once it ended. */
    private fun categories(): Pair<List<String>, List<Category>?> {
        // Callbacks append to this list. The wait below ends once both the start event and the end
        // event have arrived.
        val events = mutableListOf<String>()
        var result: List<Category>? = null
        CategoriesManager.getInstance().getCategories(object : IContentLoaderCallback<List<Category>> {
            override fun onStartLoading() { events += "start" }
            override fun onLoadEnded(success: Boolean, r: List<Category>?) { events += "end $success"; result = r }
        })
        // Fails the test here if the load never ends, instead of returning a half-filled result.
        assertTrue(AppHost.waitUntil { events.size == 2 })
        return events to result
    }

    @Test
    fun categoriesComeFromTheBackend() {
        val (events, result) = categories()
        assertEquals(listOf("start", "end true"), events)
        // The backend serves three categories, with ids 1 to 3.
        assertEquals(listOf(1, 2, 3), result!!.map { it.mId })
        // The loader must request this exact URL, query string included.
        assertTrue(AppHost.backend.requests().contains("GET http://api-host.example/android/kategorie.php?jezyk=en&start=0"))
    }

    @Test
    fun categoriesFailureEndsWithoutList() {
        // Every request to the API host now fails, so the loader must end with false and pass no
        // list.
        AppHost.backend.failHost("api-host.example")
        assertEquals(listOf("start", "end false") to null, categories())
    }

    @Test
    fun serverPingsStopBelow80msAndMarkUnreachable() {
        val progress = mutableListOf<String>()
        // Hosts are tried in the order given. The lambda collects each progress message that
        // PingHelper reports.
        val pings = PingHelper { progress += it }.getServersPings("nohost.invalid", "img1.example", "img2.example")
        // The first host cannot be resolved and the second answers in under 80 ms. Pinging stops
        // there, so the third host never gets an entry.
        assertEquals(setOf("nohost.invalid", "img1.example"), pings.keys)
        // An unreachable host is recorded as Double.MAX_VALUE rather than left out.
        assertEquals(Double.MAX_VALUE, pings["nohost.invalid"]!!, 0.0)
        assertTrue(pings["img1.example"]!! < 80)
        // Only the reachable host produces a progress message. It is the host, a newline, the
        // measured value and " ms".
        assertEquals(listOf("img1.example:\n${pings["img1.example"]} ms"), progress)
    }

    @Test
    fun serverPingParsesTimeOrGivesMax() {
        val helper = PingHelper { }
        // A numeric reply is parsed as the ping time. Any other reply gives Double.MAX_VALUE.
        assertEquals(12.5, helper.getServerPing("12.5"), 0.0)
        assertEquals(Double.MAX_VALUE, helper.getServerPing("timeout"), 0.0)
    }

    /**
     * Runs one DownloadTask into cacheDir/d.jpg, recording the start, each progress value and the
     * finish flag. Returns those events together with the DownloadInfo, whose response field the
     * task fills in.
     */
    private fun download(url: String): Pair<List<String>, DownloadTask.DownloadInfo> {
        val events = mutableListOf<String>()
        val info = DownloadTask.DownloadInfo(File(app.cacheDir, "d.jpg"), url)
        DownloadTask(app, object : DownloadTask.IDownloadCallback {
            override fun onDownloadImageStart() { events += "start" }
            override fun onDownloadImageProgress(progress: Int) { events += "$progress" }
            override fun onDownloadImageFinish(i: DownloadTask.DownloadInfo?, hasImage: Boolean) { events += "finish $hasImage" }
        }).execute(info)
        // Waits until the most recent event is the finish callback.
        assertTrue(AppHost.waitUntil { events.lastOrNull()?.startsWith("finish") == true })
        return events to info
    }

    @Test
    fun downloadTaskSavesTheFileWithProgress() {
        val (events, info) = download("https://images.example/pic/4k/1.jpg")
        assertEquals("SUCCESS", info.response)
        // The saved bytes must equal the stub image the backend serves, which is read relative to
        // the working directory.
        assertArrayEquals(File("stubs/backend/data/pic/1.jpg").readBytes(), info.dstFile.readBytes())
        // Only the first event and the last two are compared, because the number of progress steps
        // in between can vary. The final progress value before finish must be 100.
        assertEquals(listOf("start", "100", "finish true"), listOf(events.first()) + events.takeLast(2))
    }

    @Test
    fun downloadTaskReportsHttpStatus() {
        // For a 404, the response field carries the HTTP status text instead of "SUCCESS".
        assertEquals("Server returned HTTP 404 Not Found", download("https://images.example/none.jpg").second.response)
    }

    @Test
    fun everyTenthFavoriteClickToastsServerAndTimes() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        with(daggerAppComponent.serversProvider) {
            currentServer = ServerAddress("img2.example")
            // serverTimes maps a host to a pair of status and milliseconds. The toast lists each
            // entry as "host : milliseconds".
            serverTimes["img1.example"] = "ok" to 12L
        }
        val listener = FavoriteClickListener(activity)
        // Nine clicks show nothing. The tenth shows a toast with the current server followed by
        // every serverTimes entry, and the next ten clicks add exactly one more toast.
        repeat(9) { listener.onClick(null) }
        assertEquals(0, ShadowToast.shownToastCount())
        listener.onClick(null)
        assertEquals("wybrany: img2.example\nimg1.example : 12\n", ShadowToast.getTextOfLatestToast())
        repeat(10) { listener.onClick(null) }
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun footerPaddingIsTheShownPartOfTheScrollRange() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = CoordinatorLayout(activity)
        val bar = AppBarLayout(activity).apply {
            // A 100 px child with the scroll flag gives the bar a scroll range of 100.
            addView(View(activity), AppBarLayout.LayoutParams(MATCH_PARENT, 100).apply { scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL })
        }
        val behavior = FixScrollingFooterBehavior()
        val child = View(activity)
        parent.addView(bar, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        parent.addView(child, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })
        activity.setContentView(parent)
        // The condition is never true, so this call only lets the main looper run layout for one
        // wait period.
        AppHost.waitUntil(1) { false }
        // offsetTopAndBottom moves by a delta. Subtracting the current top therefore puts the
        // bar's top at exactly -40, wherever layout left it.
        bar.offsetTopAndBottom(-40 - bar.top)
        assertTrue(behavior.onDependentViewChanged(parent, child, bar))
        // With 40 of the 100 px scrolled away, the behavior pads the child by the 60 px still on
        // screen.
        assertEquals(60, child.paddingBottom)
    }

    @Test
    fun downloadSettingsReturnsTheParsedConfig() {
        // The config URL comes from the server1 string resource.
        val config = DownloadServerSettingUseCase().downloadSettings(app.getString(com.eltevel.appcore.R.string.server1))
        assertEquals(listOf(1, 2, 3, 4, 5, 6), config.newWallpapers.map { it.mId })
        assertEquals(listOf("img1.example", "img2.example"), config.serverAddressList.map { it.address })
        // The pattern is kept as the raw digit string.
        assertEquals("101111", config.reklama_full_opcja_pokaz)
    }

    @Test
    fun patternValueHolderKeepsNonEmptyValues() {
        // saveValue ignores empty or null values and empty keys. After these four calls the value
        // stays "1011", and the empty key holds nothing.
        daggerAppComponent.patternValueHolder.saveValue("full", "1011")
        daggerAppComponent.patternValueHolder.saveValue("full", "")
        daggerAppComponent.patternValueHolder.saveValue("full", null)
        daggerAppComponent.patternValueHolder.saveValue("", "1")
        assertEquals("1011", daggerAppComponent.patternValueHolder.getValue("full"))
        assertNull(daggerAppComponent.patternValueHolder.getValue(""))
    }

    @Test
    fun hintCounterRaisePersists() {
        repeat(2) { daggerAppComponent.hintCounter.raiseCounter() }
        // Each call adds one step, and the count is stored under HINT in the "store" preferences.
        assertEquals(2, app.getSharedPreferences("store", Context.MODE_PRIVATE).getInt("HINT", 0))
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    fun applicationBaseStaticHelpers() {
        assertEquals(1100, ApplicationBase.getScreenWidth())
        assertEquals(14, ApplicationBase.getScreenInch())
        RuntimeEnvironment.setQualifiers("w1000dp-h1920dp")
        // screenInch() is called after the qualifier change and before the width is read again.
        // The expected width of 1000 then follows the new qualifiers.
        ApplicationBase.screenInch()
        assertEquals(1000, ApplicationBase.getScreenWidth())
        assertEquals("7", ApplicationBase.getAppId())
        // getTime must return a 24-hour HH:mm string.
        assertTrue(ApplicationBase.getTime().matches(Regex("([01]\\d|2[0-3]):[0-5]\\d")))
        assertTrue(ApplicationBase.isOnline())
        // With no active network, isOnline turns false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(ApplicationBase.isOnline())
        val restartFlags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Only the two restart flags are checked. Any other flags on the intent are allowed.
        assertEquals(restartFlags, ApplicationBase.getRestartIntent().flags and restartFlags)
    }
}
