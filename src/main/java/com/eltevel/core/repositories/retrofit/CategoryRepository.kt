/*
 * Fetches one page of categories from kategorie.php, passing the language and the start value as
 * query parameters.
 */
package com.eltevel.core.repositories.retrofit

import com.eltevel.core.models.response.CategoryResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryRepository {
    @GET("kategorie.php")
    fun getCategories(@Query("jezyk") language: String, @Query("start") start: Int): Call<CategoryResponse>
}
