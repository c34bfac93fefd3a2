package com.fenneza.eltevel

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import backend.Backend
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/**
 * The host's part for tests and the start command: the backend replacement on this machine, the
 * manifest's content providers, free storage, the Fresco pipeline without native code (its native library has no Linux build), waiting while the
 * main looper runs, and screenshots.
 */
object AppHost {
    /**
     * One backend serves the whole test JVM and starts on first use. setUp clears its failures and
     * request log between tests.
     */
    val backend: Backend by lazy { Backend.prepareTrustStore(); Backend().apply { start() } }

    /** Called after Robolectric made the manifest's Application (AppBase): sets Fresco's pipeline. */
    fun setUp() {
        backend.clearFailures()
        backend.clearRequests()
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's content providers for the app; Robolectric leaves it to the host.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            // create(it) passes the manifest's ProviderInfo, so the provider gets its declared
            // authority.
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        // A device has free storage; Robolectric's file systems report none (okdownload checks it).
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        // Fresco keeps the pipeline the app's own initialize built (native memory) in a static; drop it.
        ImagePipelineFactory::class.java.getDeclaredField("sImagePipeline").apply { isAccessible = true }.set(null, null)
        // null means no drawee config, and false skips SoLoader, which would load native
        // libraries.
        Fresco.initialize(
            app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .apply { experiment().setNativeCodeDisabled(true) }
                .build(), null, false
        )
    }

    fun tearDown() {
        // The next Application can then start Koin again, since a second start without stopping
        // throws.
        stopKoin()
    }

    /** Runs the main looper, its clock moving with real time, until [done] holds, at most [seconds]. */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        // Each round idles the looper 20 ms and sleeps 20 ms, so seconds = 10 allows at most about
        // 250 rounds.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            // The real sleep lets background threads such as network and downloads progress
            // between checks.
            Thread.sleep(20)
        }
        return false
    }

    fun screenshot(activity: Activity, name: String): File {
        val root: View = activity.window.decorView
        // A view not yet laid out has size 0, which createBitmap rejects, so 1 is the floor.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target/screens/$name.png").apply {
            // target/screens is resolved against the working directory.
            parentFile!!.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
