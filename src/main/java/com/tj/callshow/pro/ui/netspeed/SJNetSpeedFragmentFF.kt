/*
 * Runs a network speed test screen. A tap on the start button is accepted only when a connection
 * is available and the button shows its start label; it starts a speed view model, and each
 * live-data message from that model updates the on-screen figures and a SpeedInfo record. The
 * button label serves as the running flag: it is switched to the in-progress text on start, and
 * reStart restores it once a result is saved. A type 6 message queues a delayed step on the shared
 * handler that saves the shown values and opens the finish screen, and onDestroy clears that
 * queue.
 */
package com.tj.callshow.pro.ui.netspeed

import android.os.Handler
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tj.callshow.pro.R
import com.tj.callshow.pro.ui.base.BaseZXFragment
import com.tj.callshow.pro.util.DateUtil
import com.tj.callshow.pro.util.DeviceUtils
import com.tj.callshow.pro.util.RxUtils
import com.tj.callshow.pro.util.StatusBarUtil
import com.tj.callshow.pro.util.ToastUtils
import com.tj.callshow.pro.util.isInternetAvailable
import com.tj.callshow.pro.view.NumberAnimTextView
import org.jetbrains.anko.support.v4.startActivity
import speedtest.core.module.speed.config.SourceConfig
import speedtest.core.module.speed.data.SizeUtils
import speedtest.core.module.speed.data.SpeedMessage
import speedtest.core.module.speed.data.model.SpeedInfo
import speedtest.core.module.speed.data.viewmodel.SpeedViewModel
import java.util.Date

class SJNetSpeedFragmentFF : BaseZXFragment(){


    /**
     * Shared by the completion step in startSpeed and by onDestroy, which empties its queue; it is
     * bound to the looper of the thread that creates the fragment.
     */
    val handler = Handler()
    /**
     * Resets every figure to zero and the button to the start label, the only label on which a tap
     * launches a test; called at the end of initView and after each saved result.
     */
    fun reStart() {
        view!!.findViewById<TextView>(R.id.tv_wifi_name).text = SourceConfig.getInstance().getWifiName()
        view!!.findViewById<TextView>(R.id.tv_speed).text = "0"
        view!!.findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = "0"
        view!!.findViewById<NumberAnimTextView>(R.id.tv_up_speed).text = "0"
        view!!.findViewById<NumberAnimTextView>(R.id.tv_nds).text = "0"
        view!!.findViewById<TextView>(R.id.tv_start).text = "开始测速"

    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(), view!!.findViewById(R.id.ll_net_speed_all))

        RxUtils.doubleClick(view!!.findViewById(R.id.tv_start), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // With no connection the tap only shows a toast and the label stays unchanged, so
                // a later tap can try again.
                if (!isInternetAvailable()) {
                    ToastUtils.showLong( "当前无网络，请连接网络")
                    return
                }
                // While the label reads the in-progress text, further taps are ignored, so a
                // running test is never started twice.
                if (view!!.findViewById<TextView>(R.id.tv_start).text.equals("开始测速")) {
                    view!!.findViewById<TextView>(R.id.tv_start).text = "测速中..."
                    startSpeed()
                }
            }
        })

        RxUtils.doubleClick(view!!.findViewById(R.id.iv_history), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity<SJNetSpeedHistoryActivityFF>()
            }
        })
        reStart()

    }

    private fun startSpeed() {

        // Each view animates between the two given numbers with a 2000 ms duration; later messages
        // overwrite the same views.
        view!!.findViewById<NumberAnimTextView>(R.id.tv_nds).animateNumber("10", "20")
        view!!.findViewById<NumberAnimTextView>(R.id.tv_nds).setDuration(2000)
        view!!.findViewById<NumberAnimTextView>(R.id.tv_up_speed).animateNumber("1.00", "20.00")
        view!!.findViewById<NumberAnimTextView>(R.id.tv_up_speed).setDuration(2000)
        view!!.findViewById<NumberAnimTextView>(R.id.tv_down_speed).animateNumber("1", "20")
        view!!.findViewById<NumberAnimTextView>(R.id.tv_down_speed).setDuration(2000)

        // ViewModelProviders.of(this) returns the same SpeedViewModel on each run, so the observer
        // reads a fresh SpeedInfo through the field and always updates the current test's record.
        mSLSpeedViewModel = ViewModelProviders.of(this).get(SpeedViewModel::class.java)
        mSLSpeedViewModel!!.start()
        mSLSpeedInfo = SpeedInfo()
        // The observer is added only once per view model, so a second test reuses it rather than
        // stacking duplicates that would each handle every message.
        if (!mSLSpeedViewModel!!.speedLiveData.hasObservers()) mSLSpeedViewModel!!.speedLiveData.observe(this, object : Observer<SpeedMessage> {
            override fun onChanged(t: SpeedMessage?) {
                //把数据显示到UI上
                t?.let {
                    // Every message, whatever its type, refreshes this view from SourceConfig.
                    view!!.findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = "" + SourceConfig.getInstance().speed
                    when (it.type) {
                        3 -> {
                            // A zero or negative value shows 0.00 and stores -1 in SpeedInfo.
                            if (it.value > 0) {
                                view!!.findViewById<NumberAnimTextView>(R.id.tv_nds).text = "" + it.value
                                mSLSpeedInfo!!.nds = it.value
                            }else{
                                view!!.findViewById<NumberAnimTextView>(R.id.tv_nds).text = "0.00"
                                mSLSpeedInfo!!.nds = -1
                            }
                        }
                        5 ->{
                            // The raw value is formatted once, and that same figure is shown in
                            // both views and saved as SourceConfig's average speed; maxSpeed keeps
                            // the largest raw value seen in this test.
                            val sizeEntry = SizeUtils.formatSize(it.value.toLong())

                            view!!.findViewById<TextView>(R.id.tv_speed).text = SizeUtils.formatDouble(sizeEntry.value)
                            view!!.findViewById<NumberAnimTextView>(R.id.tv_up_speed).text = SizeUtils.formatDouble(sizeEntry.value)
                            if (it.value > mSLSpeedInfo!!.maxSpeed){
                                mSLSpeedInfo!!.maxSpeed = it.value
                            }
                            SourceConfig.getInstance().setAvgSpeed(SizeUtils.formatDouble(sizeEntry.value).toFloat())

                        }
                        6 ->{
                            mSLSpeedInfo!!.ping = it.value
                            // Runs 500 ms later; clearing the handler first drops any other queued
                            // save, so several type 6 messages close together end in a single
                            // saved result.
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    handler.removeCallbacksAndMessages(null)
                                    ToastUtils.showLong("测速完成")

                                    // The record is built from the text on screen at that moment,
                                    // so it must be filled before reStart zeroes the views.
                                    val netSpeedBean = SJNetSpeedBeanFF()
                                    netSpeedBean.wifiName = view!!.findViewById<TextView>(R.id.tv_wifi_name).text.toString()
                                    netSpeedBean.downSpeed = view!!.findViewById<NumberAnimTextView>(R.id.tv_up_speed).text.toString()
                                    netSpeedBean.upSpeed = view!!.findViewById<NumberAnimTextView>(R.id.tv_down_speed).text.toString()
                                    netSpeedBean.nds = view!!.findViewById<NumberAnimTextView>(R.id.tv_nds).text.toString()
                                    netSpeedBean.deviceName = DeviceUtils.getModel()
                                    netSpeedBean.createTime = DateUtil.dateToStr(Date(), "yyyy-MM-dd HH:mm")
                                    SJNetSpeedHistoryUtilsFF.addNetSpeed(netSpeedBean)

                                    reStart()
                                    // Passes 6 under from_statu and the saved bean to the finish
                                    // screen.
                                    startActivity<SJFinishActivityFF>("from_statu" to 6, "netspeetbean" to netSpeedBean)

                                }
                            }, 500)
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending save so its view lookups cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }


    var mSLSpeedViewModel: SpeedViewModel? = null
    var mSLSpeedInfo: SpeedInfo? = null

    override fun initData() {

    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_speed
    }
}
