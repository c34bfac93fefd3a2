package pl.obsavo.notifications

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * Push registration: the token is sent with a GET to the url made by urlBuilder.
 */
object WPNotification {
    var iconRes = 0
        private set
    var startIntent: Intent? = null
        private set
    /**
     * Before init, the token itself is taken as the url; the request builder rejects it inside
     * runCatching.
     */
    private var urlBuilder: (String) -> String = { it }

    fun init(context: Context, iconRes: Int, startIntent: Intent?, urlBuilder: (String) -> String) {
        this.iconRes = iconRes
        this.startIntent = startIntent
        this.urlBuilder = urlBuilder
    }

    fun getDefaultStartIntent(context: Context): Intent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)

    /**
     * Registration is sent off the main thread; a failed request is dropped.
     */
    fun requestToken() {
        // urlBuilder is read when the token arrives, so an init made before that still applies.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            val url = urlBuilder(token)
            thread {
                // A new OkHttpClient is made per call. close releases the response, whose body is
                // never read.
                runCatching { OkHttpClient().newCall(Request.Builder().url(url).build()).execute().close() }
            }
        }
    }
}
