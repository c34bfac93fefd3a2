package com.fenneza.eltevel

import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProbeTest {
    @Before fun setUp() = AppHost.setUp()
    @After fun tearDown() = AppHost.tearDown()

    @Test fun a() {
        val app = RuntimeEnvironment.getApplication()
        println("PROBE db " + app.getDatabasePath("Application.db") + " exists=" + app.getDatabasePath("Application.db").exists())
        val t0 = System.currentTimeMillis()
        val main = PreviewFlow.openMain()
        println("PROBE opened in " + (System.currentTimeMillis() - t0) + " label=" + PreviewFlow.page(main)!!.findViewById<TextView>(R.id.elementIndex).text)
        for (i in 1..6) {
            main.findViewById<android.view.View>(R.id.btn_next).performClick()
            AppHost.waitUntil(3) { PreviewFlow.shown(main.findViewById(R.id.ads_before)) }
            println("PROBE next $i label=" + PreviewFlow.page(main)?.findViewById<TextView>(R.id.elementIndex)?.text + " banner=" + PreviewFlow.shown(main.findViewById(R.id.ads_before)))
        }
        println("PROBE requests " + AppHost.backend.requests())
    }
    @Test fun b() {
        val app = RuntimeEnvironment.getApplication()
        println("PROBE db " + app.getDatabasePath("Application.db") + " exists=" + app.getDatabasePath("Application.db").exists())
    }
}
