/*
 * Keeps the speed-test history as one JSON array string in private shared preferences, with the
 * newest record first.
 */
package com.tj.callshow.pro.ui.netspeed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tj.callshow.pro.App
import java.io.Serializable

class SJNetSpeedBeanFF : Serializable {
    var wifiName: String? = null
    var downSpeed: String? = null
    var upSpeed: String? = null
    var nds: String? = null
    var deviceName: String? = null
    var createTime: String? = null
}

object SJNetSpeedHistoryUtilsFF {
    private val preferences get() = App.context.getSharedPreferences("net_speed_history", Context.MODE_PRIVATE)

    /**
     * A missing key parses as an empty list; each call builds a fresh list from the stored string.
     */
    fun getNetSpeedList(): MutableList<SJNetSpeedBeanFF> =
        Gson().fromJson(preferences.getString("list", "[]"), object : TypeToken<MutableList<SJNetSpeedBeanFF>>() {}.type)

    /**
     * Read-modify-write with no locking; inserting at index 0 keeps the newest record first, and
     * apply writes asynchronously.
     */
    fun addNetSpeed(bean: SJNetSpeedBeanFF) {
        val list = getNetSpeedList()
        list.add(0, bean)
        preferences.edit().putString("list", Gson().toJson(list)).apply()
    }
}
