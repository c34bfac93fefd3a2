package com.fenneza.eltevel

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltevel.appcore.SplashscreenActivity
import com.eltevel.appcore.dagger.daggerAppComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The way to the main screen for tests: splash, config from the backend, then the main screen. */
object MainFlow {
    fun startSplash(): Activity = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()

    fun opensMain(splash: Activity) = AppHost.waitUntil(15) {
        shadowOf(splash).peekNextStartedActivity()?.component?.className == NewMainActivity::class.java.name
    }

    fun startMain(): NewMainActivity {
        val splash = startSplash()
        // Fails at once if the splash hasn't opened the main screen within 15 s.
        check(opensMain(splash))
        // lets the ping pick the server first, so every page uses the same one
        check(AppHost.waitUntil(10) { "Wybrany" in daggerAppComponent.serversProvider.serverLogs })
        // Started with the splash's own intent, so the main screen gets whatever it carries.
        return Robolectric.buildActivity(NewMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    fun pager(activity: Activity): ViewPager2 = activity.findViewById(R.id.pager)

    /** The "i/N" label of the page the pager shows. */
    fun label(activity: Activity): TextView? = pager(activity).let {
        (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(it.currentItem)
            ?.itemView?.findViewById(R.id.elementIndex)
    }
}
