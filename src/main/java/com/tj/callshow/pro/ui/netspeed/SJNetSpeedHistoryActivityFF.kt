/*
 * Lists the saved speed-test records, one two-line text item each, in stored order, so the newest
 * is first.
 */
package com.tj.callshow.pro.ui.netspeed

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tj.callshow.pro.R
import com.tj.callshow.pro.ui.base.BaseZXActivity

class SJNetSpeedHistoryActivityFF : BaseZXActivity() {
    override fun setLayoutId() = R.layout.activity_history

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        // A null field is rendered as the text null by the string template.
        val items = SJNetSpeedHistoryUtilsFF.getNetSpeedList().map {
            "${it.createTime}  ${it.wifiName}\n下载 ${it.downSpeed}  平均 ${it.upSpeed}  延迟 ${it.nds}  ${it.deviceName}"
        }
        findViewById<ListView>(R.id.lv_history).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)
    }
}
