/*
 * On creation, the main screen sends the installed versionCode to the update endpoint and shows
 * the notes from each update value in a long toast.
 */
package com.tj.callshow.pro.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import com.tj.callshow.pro.R
import com.tj.callshow.pro.model.UpdateRequest
import com.tj.callshow.pro.repository.MainRepository
import com.tj.callshow.pro.repository.RemoteDataSource
import com.tj.callshow.pro.ui.base.BaseZXActivity
import com.tj.callshow.pro.util.ToastUtils
import com.tj.callshow.pro.vm.MainViewModel

class MainActivity : BaseZXActivity() {
    override fun setLayoutId() = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        // Built directly rather than through a ViewModelProvider, so each initData call gets a new
        // ViewModel that does not survive configuration changes.
        val viewModel = MainViewModel(MainRepository(RemoteDataSource(getString(R.string.server_url))))
        viewModel.updateLiveData.observe(this, Observer { ToastUtils.showLong(it.notes) })
        viewModel.getMainUpdate(UpdateRequest(packageManager.getPackageInfo(packageName, 0).versionCode))
    }
}
