/*
 * Lets RetrofitBuilder ask for its OkHttpClient only when it first builds its Retrofit.
 */
package pl.obsavo.network.retrofit

import okhttp3.OkHttpClient

fun interface HttpClientProvider {
    fun getHttpClient(): OkHttpClient
}
