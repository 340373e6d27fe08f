/*
 * Shows a result screen after a test, filling its title and result texts according to the
 * "from_statu" intent extra. For the speed test it reads the stored speed from SourceConfig and
 * turns it into a bandwidth tier through getBandwidth. A vertical RecyclerView is bound to
 * FFFinishAdapter before initRecyclerData runs, because that method only adds items once the
 * adapter exists. Both the toolbar back icon and the hardware back key close the activity.
 */
package com.tj.callshow.pro.ui.netspeed

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tj.callshow.pro.R
import com.tj.callshow.pro.ui.base.BaseZXActivity
import com.tj.callshow.pro.util.StatusBarUtil
import speedtest.core.module.speed.config.SourceConfig

class SJFinishActivityFF : BaseZXActivity() {

    /**
     * Set only when from_statu is 5 or 6, so it stays null for any other value.
     */
    var pos: String? = null

    /**
     * Created in initView; stays null until then.
     */
    var cSFinishAdapter : FFFinishAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.cs_finish_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_com_title))

        // With the default of 1, or any value other than 5 or 6, no branch runs, so the three
        // texts keep their layout values.
        val fromstatu = intent.getIntExtra("from_statu", 1)
        when(fromstatu){
            5->{
                findViewById<TextView>(R.id.tv_common_title).text = "安全测试"
                findViewById<TextView>(R.id.tv_finish_context).text = "检测完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "该网络未发生安全隐患"
                pos = "XzS/IMBFzLtVeP9RvrJveg=="
            }
            6-> {
                findViewById<TextView>(R.id.tv_common_title).text = "网络测速"
                // The speed is shown as stored, with the MB/S suffix. The line below shows the
                // bandwidth tier from getBandwidth.
                findViewById<TextView>(R.id.tv_finish_context).text = "${SourceConfig.getInstance().speed}MB/S"
                findViewById<TextView>(R.id.tv_style_ok).text = "相当于${getBandwidth()}MB带宽"
                pos = "w6USpPRuAQBoJbsfyFpfsg=="
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        val mList = ArrayList<FFFinishBean>()

        cSFinishAdapter = FFFinishAdapter(mList)
        findViewById<RecyclerView>(R.id.recycle_view).adapter = cSFinishAdapter
        // The handler reads the bean at the clicked position, then branches on the clicked view id
        // and that bean's itemId.
        cSFinishAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position]
            when (view.id){
                R.id.tv_item_start->{
                    when(data.itemId){

                    }
                }

            }
        }

        //返回键点击监听事件
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        initRecyclerData()
    }

    // Maps the measured speed (MB/s) to an approximate bandwidth tier
    private fun getBandwidth():Int{
        var bandwidth = 0
        val speed = SourceConfig.getInstance().speed

        // Ranges are half-open and checked in order: a speed of 35 fails the first two and falls
        // in 20 until 50, giving 200. A speed of 0 or less, or 150 and above, matches nothing and
        // returns 0.
        when {
            speed > 0 && speed < 10 -> {
                bandwidth = 50
            }
            speed >= 10 && speed < 20 -> {
                bandwidth = 100
            }
            speed >= 20 && speed < 50 -> {
                bandwidth = 200

            }
            speed >= 50 && speed < 100 -> {
                bandwidth = 500

            }
            speed >= 100 && speed < 150 -> {
                bandwidth = 1000

            }

        }

        return bandwidth
    }

    override fun initData() {

    }

    private fun initRecyclerData(){
        val list = ArrayList<FFFinishBean>()
        // The check keeps addData from running before initView has assigned the adapter.
        if (cSFinishAdapter != null) {
            cSFinishAdapter?.addData(list)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Any back key event, press or release, finishes the activity and is consumed; all other
        // keys go to the default dispatch.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else super.dispatchKeyEvent(event)
    }
}
