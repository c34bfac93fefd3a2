/*
 * Tests app start and the splash screen. It covers the application class, dependency wiring and
 * the database, and the launcher entry. It also covers loading the config from the first config
 * host or from the second when the first fails, choosing the image server by ping, and the offline
 * dialog with its retry. The splash is started and followed into the main screen through
 * MainFlow's startSplash and opensMain. setUp empties the new and top wallpaper lists first, so
 * any list checked later was filled by the test's own splash.
 */
package com.fenneza.eltevel

import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.activeandroid.query.Select
import com.eltevel.appcore.SplashscreenActivity
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.core.communication.wallpapers.WallpaperHolder
import com.eltevel.core.models.Favorites
import com.eltevel.core.models.Wallpaper
import com.obsavo.android.dagger.DaggerProvider
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.eltevel.appcore.R as AR
import com.fenneza.eltevel.MainFlow.opensMain
import com.fenneza.eltevel.MainFlow.startSplash

@RunWith(RobolectricTestRunner::class)
class StartAndSplashTest {
    @Before
    fun setUp() {
        AppHost.setUp()
        listOf("new", "top").forEach { WallpaperHolder.addWallpapers(it, emptyList()) }
    }

    @After
    fun tearDown() = AppHost.tearDown()

    /**
     * These are getters, so each read sees the provider and the request log as they are at that
     * moment.
     */
    private val servers get() = daggerAppComponent.serversProvider
    private val requests get() = AppHost.backend.requests()

    @Test
    fun startSetsUpAppAndLauncherIsSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppBase)
        // DaggerProvider holds the same component instance that the app uses.
        assertSame(daggerAppComponent, DaggerProvider.component)
        // The exit counter, registered in Koin under the EXIT_COUNTER name, starts at 0.
        assertEquals(0, GlobalContext.get().get<SharedPreferencesCounter>(named("EXIT_COUNTER")).counter)
        // A save-and-select round trip through the ActiveAndroid database.
        Favorites().apply { mId = 7 }.save()
        assertEquals(listOf(7), Select().from(Favorites::class.java).execute<Favorites>().map { it.mId })
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashscreenActivity::class.java.name, launch.component!!.className)
    }

    @Test
    fun splashLoadsConfigFromServer1AndOpensMain() {
        assertTrue(opensMain(startSplash()))
        assertTrue("GET http://config1.example/android/config.json" in requests)
        assertEquals((1..6).map(::Wallpaper), WallpaperHolder.getWallpapersFor("new"))
        // The top list keeps the order it was served in, not sorted by id.
        assertEquals(listOf(5, 3, 6, 1).map(::Wallpaper), WallpaperHolder.getWallpapersFor("top"))
        assertEquals(listOf("img1.example", "img2.example"), servers.servers!!.map { it.address })
        // The first listed server is current once start-up is done.
        assertEquals("img1.example", servers.currentServer.address)
        assertTrue(servers.isDownloadEnabled)
        // pattern "101111"
        assertEquals(listOf(true, false, true), List(3) { daggerAppComponent.adsPatternProvider.shouldShowAd() })
    }

    @Test
    fun configComesFromServer2WhenServer1Fails() {
        // Only the first config host fails, so the splash must fall back to the second.
        AppHost.backend.failHost("config1.example")
        assertTrue(opensMain(startSplash()))
        assertTrue("GET http://config2.example/android/config.json" in requests)
        assertEquals((1..6).map(::Wallpaper), WallpaperHolder.getWallpapersFor("new"))
    }

    @Test
    fun bestServerIsPickedByPing() {
        // The first image server fails its status request, so ping selection must settle on the
        // second.
        AppHost.backend.failHost("img1.example")
        assertTrue(opensMain(startSplash()))
        // Polled, because the test does not require the server switch to be done when the main
        // screen opens.
        assertTrue(AppHost.waitUntil(10) { servers.currentServer.address == "img2.example" })
        assertTrue("GET http://img1.example/status.txt" in requests)
        assertTrue(servers.serverLogs, servers.serverLogs.endsWith("Wybrany: img2.example\n"))
    }

    @Test
    fun offlineShowsNoInternetMessageAndRefreshRetries() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // With no active network and both config hosts failing, the splash has nothing it can
        // load.
        connectivity.setActiveNetworkInfo(null)
        listOf("config1.example", "config2.example").forEach(AppHost.backend::failHost)
        val splash = startSplash()
        assertTrue(AppHost.waitUntil(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(AR.string.toast_no_internet_connection),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing was loaded while offline.
        assertTrue(WallpaperHolder.getWallpapersFor("new").isEmpty())
        // The network and the hosts are restored before the retry, so the reload started by the
        // positive button can succeed.
        connectivity.setActiveNetworkInfo(network)
        AppHost.backend.clearFailures()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(opensMain(splash))
        assertEquals(6, WallpaperHolder.getWallpapersFor("new").size)
    }
}
