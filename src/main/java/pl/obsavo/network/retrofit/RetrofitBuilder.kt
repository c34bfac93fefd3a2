/*
 * Holds a base URL and a client source and builds a single Retrofit, with Gson conversion and
 * RxJava 3 call adapters, the first time retrofit is read.
 */
package pl.obsavo.network.retrofit

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuilder(private val baseUrl: String, private val httpClientProvider: HttpClientProvider) {
    /**
     * lazy is synchronized by default, so concurrent first reads still ask the client provider
     * once and share one Retrofit.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClientProvider.getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
