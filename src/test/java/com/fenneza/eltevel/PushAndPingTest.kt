/*
 * Tests that the answer to the notification permission decides whether the push token is sent, and
 * how BestServerAction picks the current server. answerPermission builds NewMainActivity, reads
 * the permission request it made and delivers a result. push() then searches the backend's
 * recorded requests. best() puts a list of ServerAddress objects into the shared ServersProvider,
 * runs the action on it and waits for currentServer to be replaced, so the choice and the logs can
 * be read from the same provider.
 */
package com.fenneza.eltevel

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.eltevel.appcore.actions.pings.BestServerAction
import com.eltevel.appcore.dagger.daggerAppComponent
import com.eltevel.core.models.response.ServerResponse.ServerAddress
import com.google.firebase.messaging.FirebaseMessaging
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PushAndPingTest {
    @Before
    fun setUp() = AppHost.setUp()

    @After
    fun tearDown() = AppHost.tearDown()

    /**
     * Returns the first recorded request to the push endpoint, or null if none was made.
     */
    private fun push() = AppHost.backend.requests().firstOrNull { "powiadomienia_push.php" in it }

    /** Starts the main screen and answers its notification permission request. */
    private fun answerPermission(result: Int) {
        val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        // Starting the screen asks for notification permission and for nothing else.
        assertEquals(listOf(POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The shadow grant makes later permission checks agree with the reported result. A denial
        // is only reported.
        if (result == PERMISSION_GRANTED) shadowOf(activity.application).grantPermissions(POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    @Test
    fun grantedNotificationPermissionRegistersThePushToken() {
        answerPermission(PERMISSION_GRANTED)
        assertTrue(AppHost.waitUntil { push() != null })
        val token = FirebaseMessaging.getInstance().token.result
        // Only a prefix is compared, because the value of the last parameter is not fixed by this
        // test.
        val prefix = "GET https://app-host.example/android_v2/powiadomienia_push.php?opcja=dodaj&application_id=7" +
                "&token_fcm=$token&android_id=${daggerAppComponent.uniqueAppId}&godzina="
        assertTrue(push(), push()!!.startsWith(prefix))
    }

    @Test
    fun deniedNotificationPermissionSendsNoToken() {
        answerPermission(PERMISSION_DENIED)
        // No push request may appear within the wait.
        assertFalse(AppHost.waitUntil(2) { push() != null })
    }

    /**
     * By default the server has a pingMin of 300 and a status file on the host itself. Tests
     * override both.
     */
    private fun server(host: String, pingMin: Int = 300, status: String = "http://$host/status.txt") =
        ServerAddress(host).apply { server_status = status; this.pingMin = pingMin }

    /** Runs the app's best-server action on its ServersProvider and returns the server it made current. */
    private fun best(vararg servers: ServerAddress): String {
        val provider = daggerAppComponent.serversProvider
        val before = provider.currentServer
        provider.servers = servers.toList()
        BestServerAction().execute(provider)
        // Compared by identity, so any newly assigned server object ends the wait. A wait that
        // times out fails the test.
        assertTrue(AppHost.waitUntil { provider.currentServer !== before })
        return provider.currentServer.address
    }

    @Test
    fun firstServerAnsweringOkWithinPingMinWins() {
        // Both servers answer and the first one wins. The second is still pinged and recorded as
        // ok.
        assertEquals("img1.example", best(server("img1.example"), server("img2.example")))
        val provider = daggerAppComponent.serversProvider
        assertEquals("ok", provider.serverTimes["img2.example"]!!.first)
        // serverLogs starts with a Pings header followed by the per-host entries, and ends with
        // the line naming the chosen server.
        assertTrue(provider.serverLogs, provider.serverLogs.startsWith("Pings\nimg1.example: (ok, "))
        assertTrue(provider.serverLogs, provider.serverLogs.endsWith("Wybrany: img1.example\n"))
    }

    @Test
    fun failingServerIsSkipped() {
        // A failing first server is recorded as FAIL, and the next server is chosen.
        AppHost.backend.failHost("img1.example")
        assertEquals("img2.example", best(server("img1.example"), server("img2.example")))
        assertEquals("FAIL", daggerAppComponent.serversProvider.serverTimes["img1.example"]!!.first)
    }

    @Test
    fun laterServerReplacesOnlyWhenFasterBeyond100msTolerance() {
        // A local server on a free port. Each reply waits at least 400 ms and then sends the
        // 3-byte body "ok\n".
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getByName("localhost"), 0), 0).apply {
            createContext("/") { Thread.sleep(400); it.sendResponseHeaders(200, 3); it.responseBody.use { o -> o.write("ok\n".toByteArray()) } }
            start()
        }
        try {
            // No server is under its pingMin, so the tolerance rule decides.
            assertEquals("img1.example", best(server("img1.example", -1), server("img2.example", -1)))
            val slowStatus = "http://localhost:${slow.address.port}/status.txt"
            // A slow second server does not replace the fast first one.
            assertEquals("img1.example", best(server("img1.example", -1), server("slow", -1, slowStatus)))
            // With the slow server first, the fast host answers more than 100 ms sooner and
            // replaces it.
            assertEquals("img2.example", best(server("slow", -1, slowStatus), server("img2.example", -1)))
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            slow.stop(0)
        }
    }
}
