/*
 * Passes a FeedbackBean straight to the injected RemoteDataSource and hands back its ResultData
 * unchanged, adding no caching.
 */
package com.tj.callshow.pro.repository

import com.tj.callshow.pro.model.FeedbackBean
import com.tj.callshow.pro.model.ResultData

class FeedbackRepository(private val feedbackRemoteDataSource: RemoteDataSource) {
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return feedbackRemoteDataSource.feedback(bean)
    }
}
