/*
 * Fetches the server config from a full URL given on each call, either as a Call to execute or
 * enqueue, or as an RxJava Observable.
 */
package com.eltevel.core.repositories.retrofit

import com.eltevel.core.models.response.ServerResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ServerRepository {
    @GET
    fun getServers(@Url url: String): Call<ServerResponse>

    @GET
    fun getServersRx(@Url url: String): Observable<ServerResponse>
}
