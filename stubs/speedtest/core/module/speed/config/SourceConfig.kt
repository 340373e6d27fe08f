// Stand-in for the speed test library's SourceConfig: the Wi-Fi name and the last measured speed.
package speedtest.core.module.speed.config

import android.content.Context
import android.net.wifi.WifiManager
import com.tj.callshow.pro.App

class SourceConfig private constructor() {
    var speed = 0f
        private set

    fun setAvgSpeed(avgSpeed: Float) {
        speed = avgSpeed
    }

    fun getWifiName(): String =
        (App.context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.ssid

    companion object {
        private val instance = SourceConfig()

        fun getInstance() = instance
    }
}
