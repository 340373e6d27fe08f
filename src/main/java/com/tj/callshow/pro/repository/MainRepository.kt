package com.tj.callshow.pro.repository

import com.tj.callshow.pro.model.ResultData
import com.tj.callshow.pro.model.UpdateBean
import com.tj.callshow.pro.model.UpdateRequest

class MainRepository(private val mainDatasource: RemoteDataSource) {

    suspend fun getUpdate(request: UpdateRequest): ResultData<UpdateBean> {
        // The update result from the data source is returned unchanged, including non-Success
        // outcomes.
        return mainDatasource.getUpdate(request).apply {
            if (this is ResultData.Success) {
            }
        }
    }
}
