/*
 * Builds one OkHttpClient with equal connect, read and write timeouts and any contributed
 * interceptors. It then hands the client to a RetrofitBuilder together with the base URL.
 */
package pl.obsavo.network.dagger

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pl.obsavo.network.retrofit.HttpClientProvider
import pl.obsavo.network.retrofit.RetrofitBuilder
import java.util.concurrent.TimeUnit

/**
 * timeout is in milliseconds and applies to connecting, reading and writing.
 */
@Module
class NetworkModule(private val baseUrl: String, debug: Boolean, private val timeout: Long) {

    /**
     * Contributes no elements, so the Set<Interceptor> binding exists even when no other module
     * adds one.
     */
    @Provides
    @ElementsIntoSet
    fun emptyInterceptors(): Set<Interceptor> = emptySet()

    @Provides
    @ElementsIntoSet
    fun emptyNetworkInterceptors(): Set<Interceptor> = emptySet()

    @Provides
    fun getHttpClient(networkInterceptors: Set<@JvmSuppressWildcards Interceptor>, interceptors: Set<@JvmSuppressWildcards Interceptor>): HttpClientProvider {
        // E.g. timeout 15000 gives 15 s for each of connect, read and write; in OkHttp 0 means no
        // timeout.
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeout, TimeUnit.MILLISECONDS)
            .apply {
                // Network interceptors see each request as sent on the wire; application
                // interceptors run once per call, before them.
                networkInterceptors().addAll(networkInterceptors)
                interceptors().addAll(interceptors)
            }
            .build()
        // The lambda captures the built client, so every request through this provider reuses that
        // one instance.
        return HttpClientProvider { client }
    }

    @Provides
    fun getRetrofitBuilder(httpClientProvider: HttpClientProvider): RetrofitBuilder = RetrofitBuilder(baseUrl, httpClientProvider)
}
