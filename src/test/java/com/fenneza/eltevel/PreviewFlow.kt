package com.fenneza.eltevel

import android.view.View
import android.widget.ToggleButton
import com.eltevel.appcore.SplashscreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the app from its launcher (splash -> NewMainActivity) and works the current wallpaper page. */
object PreviewFlow {
    fun openMain(): NewMainActivity {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val t0 = System.currentTimeMillis()
        AppHost.waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        println("PROBE splash " + (System.currentTimeMillis() - t0))
        val main = Robolectric.buildActivity(NewMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        println("PROBE main created " + (System.currentTimeMillis() - t0))
        AppHost.waitUntil(15) { page(main) != null }
        println("PROBE page " + (System.currentTimeMillis() - t0))
        return main
    }

    fun list(main: NewMainActivity): WallpapersPreviewFragment =
        main.supportFragmentManager.fragments.filterIsInstance<WallpapersPreviewFragment>().first()

    fun page(main: NewMainActivity): View? = list(main).childFragmentManager.fragments
        .filterIsInstance<WallpaperPreviewFragment>().firstOrNull { it.isResumed }?.view

    /** Shows the page's action buttons and clicks the one with [id]. */
    fun click(main: NewMainActivity, id: Int) {
        val page = page(main)!!
        page.findViewById<ToggleButton>(R.id.btnClose).apply { if (isChecked) performClick() }
        AppHost.waitUntil(1) { false }
        page.findViewById<View>(id).performClick()
    }

    fun shown(view: View?) = view?.visibility == View.VISIBLE
}
