/*
 * Fetches the ad list from a full URL given on each call, since the @GET has no path.
 */
package com.eltevel.core.repositories.retrofit

import com.eltevel.core.models.response.AppAdResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AppAdRepository {
    @GET
    fun getAdApp(@Url url: String): Call<List<AppAdResponse>>
}
