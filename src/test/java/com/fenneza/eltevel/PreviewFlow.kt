package com.fenneza.eltevel

import android.Manifest
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.eltevel.appcore.SplashscreenActivity
import com.eltevel.appcore.dagger.daggerAppComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Opens the app from its launcher (splash -> NewMainActivity) and works the shown wallpaper page. */
object PreviewFlow {
    val app get() = RuntimeEnvironment.getApplication()

    /** [pattern]: the ad pattern to use instead of the served one; [grant]: storage permission given beforehand. */
    fun openMain(pattern: String? = null, grant: Boolean = false): NewMainActivity {
        // Frames follow the moving clock as on a device; unpaused, one frame runs an animation to its end at once.
        ShadowChoreographer.setPaused(true)
        // Granted before the activities start, so no storage request comes up later.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The splash starts the main screen asynchronously, so wait for the started intent.
        AppHost.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        // The main activity is built from the exact intent the splash started.
        val main = Robolectric.buildActivity(NewMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Allows up to 15 for a resumed preview page to appear.
        AppHost.waitUntil(15) { page(main) != null }
        // Changed only after the page is up, so it governs the actions taken from here on.
        pattern?.let { daggerAppComponent.adsPatternProvider.changePattern(it) }
        return main
    }

    /**
     * Only a resumed page counts. The result is null while none is shown.
     */
    fun page(main: NewMainActivity): View? = main.supportFragmentManager.fragments
        .filterIsInstance<WallpapersPreviewFragment>().firstOrNull()?.childFragmentManager?.fragments
        ?.filterIsInstance<WallpaperPreviewFragment>()?.firstOrNull { it.isResumed }?.view

    /** Shows the page's action buttons and clicks the one with [id]. */
    fun click(main: NewMainActivity, id: Int) {
        val page = page(main)!!
        // A checked btnClose means the buttons are hidden. Clicking it when unchecked would hide
        // them again.
        page.findViewById<ToggleButton>(R.id.btnClose).apply { if (isChecked) performClick() }
        // Frames are paused, so time must pass for the buttons' animation to play before the
        // click.
        AppHost.waitUntil(1) { false }
        page.findViewById<View>(id).performClick()
    }

    fun shown(main: NewMainActivity, id: Int) = page(main)?.findViewById<View>(id)?.visibility == View.VISIBLE

    fun text(main: NewMainActivity, id: Int) = page(main)?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Matches a substring of any recorded request.
     */
    fun requested(part: String) = AppHost.backend.requests().any { part in it }
}
