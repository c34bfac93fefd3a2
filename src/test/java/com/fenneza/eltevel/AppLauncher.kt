package com.fenneza.eltevel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ToggleButton
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (`mvn test -Dtest=AppLauncher`): Robolectric creates the manifest's
 * Application, then this starts the launcher activity the way Android does, follows the app to
 * its main screen and saves a PNG of each screen it reaches under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The manifest must name a launcher activity, or this fails at once.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launch)
        println("Screen reached: splash -> " + AppHost.screenshot(splash, "1-splash"))
        // Robolectric only records the activity the splash starts, so it is started by hand below.
        AppHost.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val main = start(shadowOf(splash).nextStartedActivity)
        AppHost.waitUntil(15) { main.findViewById<View>(R.id.my_image_view) != null }
        // The false makes this a fixed 3 s of looping before the screenshot.
        AppHost.waitUntil(3) { false }
        println("Screen reached: main list -> " + AppHost.screenshot(main, "2-main-list"))
        main.findViewById<ToggleButton>(R.id.btnClose).performClick()
        AppHost.waitUntil(1) { false }
        println("Screen reached: wallpaper page with its actions -> " + AppHost.screenshot(main, "3-wallpaper-actions"))
    }

    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup runs create, start, postCreate, resume and visible, as a launch on a device would.
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
