/*
 * Fetches update information from MainRepository on the IO dispatcher and passes a Success
 * result's payload to updateLiveData; any other result only shows a short toast.
 */
package com.tj.callshow.pro.vm

import com.tj.callshow.pro.model.ResultData
import com.tj.callshow.pro.model.UpdateBean
import com.tj.callshow.pro.model.UpdateRequest
import com.tj.callshow.pro.util.ToastUtils

import ubca8uc804uc804ubca8ud654.uc18cuc18cuc18cuc18cud654ubca8.ubca8ud654ubca8ud654ud654uc18cubca8ubca8uc18cud654

import com.tj.callshow.pro.repository.MainRepository

import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext

class MainViewModel(private val mainRepository: MainRepository) :
        BaseViewModel() {
    val updateLiveData = ubca8ud654ubca8ud654ud654uc18cubca8ubca8uc18cud654<UpdateBean>()

    fun getMainUpdate(body: UpdateRequest) = launchUI {
        // withContext suspends until getUpdate returns, so the check below sees the finished
        // result.
        val data = withContext(IO) { mainRepository.getUpdate(body) }
        if (data is ResultData.Success) {
            updateLiveData.전벨벨소전전벨벨전(data.data)
        } else {
            // Reached for every non-Success result, failures included.
            ToastUtils.showShort("您已是最新版本")
        }
    }

}
