/*
 * Asks the injected RemoteDataSource for update details with an UpdateRequest and returns its
 * ResultData<UpdateBean> unchanged, adding no caching.
 */
package com.tj.callshow.pro.repository

import com.tj.callshow.pro.model.ResultData
import com.tj.callshow.pro.model.UpdateBean
import com.tj.callshow.pro.model.UpdateRequest

class MainRepository(private val mainDatasource: RemoteDataSource) {

    suspend fun getUpdate(request: UpdateRequest): ResultData<UpdateBean> {
        return mainDatasource.getUpdate(request)
    }
}
