/*
 * Builds Retrofit builders that share a Gson converter and a plain OkHttp client, either for a
 * caller-supplied base URL or for the fixed BASE_SERVER address; callers still add call adapters
 * and call build() themselves.
 */
package com.eltevel.core.communication

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClient {

    const val BASE_SERVER = "https://main-server.example"

    /**
     * Each call creates a fresh converter and a fresh OkHttpClient, so separate builders share
     * neither.
     */
    fun getRetrofitBuilder(serverAddress: String): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(serverAddress)
            .addConverterFactory(createGsonConverter())
            .client(createClient())
    }

    fun getBaseAddressBuilder(): Retrofit.Builder {
        return getRetrofitBuilder(BASE_SERVER)
            .addConverterFactory(createGsonConverter())
    }

    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    private fun createGsonConverter(): Converter.Factory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }
}
