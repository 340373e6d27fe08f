/*
 * Wraps a Retrofit client for two POST endpoints, update and feedback, with Gson converting bodies
 * to and from JSON. Each public method runs its suspend API call through call, so callers receive
 * a ResultData instead of an exception.
 */
package com.tj.callshow.pro.repository

import com.tj.callshow.pro.model.FeedbackBean
import com.tj.callshow.pro.model.ResultData
import com.tj.callshow.pro.model.UpdateBean
import com.tj.callshow.pro.model.UpdateRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

class RemoteDataSource(baseUrl: String) {
    private interface Api {
        @POST("update")
        suspend fun getUpdate(@Body request: UpdateRequest): UpdateBean

        @POST("feedback")
        suspend fun feedback(@Body bean: FeedbackBean): String
    }

    /**
     * Retrofit's baseUrl rejects a URL that does not end in '/', so the server_url string must
     * carry the trailing slash.
     */
    private val api = Retrofit.Builder().baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    suspend fun getUpdate(request: UpdateRequest) = call { api.getUpdate(request) }

    suspend fun feedback(bean: FeedbackBean) = call { api.feedback(bean) }

    /**
     * Any Exception becomes Error, including HttpException for non-2xx replies and IO failures;
     * CancellationException is an Exception too, so a cancelled call also returns Error instead of
     * rethrowing.
     */
    private suspend fun <T> call(request: suspend () -> T): ResultData<T> =
        try {
            ResultData.Success(request())
        } catch (e: Exception) {
            ResultData.Error(e)
        }
}
