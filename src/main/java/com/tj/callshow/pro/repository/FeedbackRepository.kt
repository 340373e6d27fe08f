package com.tj.callshow.pro.repository

import com.tj.callshow.pro.model.FeedbackBean
import com.tj.callshow.pro.model.ResultData

class FeedbackRepository(private val feedbackRemoteDataSource: RemoteDataSource) {
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        // apply hands back the data source result as is, success or failure alike.
        return feedbackRemoteDataSource.feedback(bean).apply {
            if (this is ResultData.Success) {
            }
        }
    }
}
