// Stand-in for the speed test library's ViewModel: measures against the speed test server.
package speedtest.core.module.speed.data.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock.elapsedRealtime
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tj.callshow.pro.App
import com.tj.callshow.pro.R
import speedtest.core.module.speed.data.SpeedMessage
import java.net.URL
import kotlin.concurrent.thread

class SpeedViewModel : ViewModel() {
    val speedLiveData = MutableLiveData<SpeedMessage>()
    private val main = Handler(Looper.getMainLooper())

    private fun send(type: Int, value: Long) {
        val message = SpeedMessage(type, minOf(value, Int.MAX_VALUE.toLong()).toInt())
        main.post { speedLiveData.value = message }
    }

    fun start() {
        val server = App.context.getString(R.string.server_url)
        thread {
            runCatching {
                val begin = elapsedRealtime()
                URL(server + "download").openStream().use {
                    val buffer = ByteArray(65536)
                    var read = it.read(buffer)
                    val first = elapsedRealtime()
                    send(3, first - begin)
                    var mark = first
                    var bytes = 0L
                    var now = first
                    while (read >= 0 && now - first < 2000) {
                        bytes += read
                        if (now - mark >= 250) {
                            send(5, bytes * 1000 / (now - mark))
                            mark = now
                            bytes = 0
                        }
                        read = it.read(buffer)
                        now = elapsedRealtime()
                    }
                }
                val ping = elapsedRealtime()
                URL(server + "ping").readBytes()
                send(6, elapsedRealtime() - ping)
            }
        }
    }
}
