// Stand-in for the speed test library's data classes: rate formatting and the messages of a run.
package speedtest.core.module.speed.data

import java.util.AbstractMap
import java.util.Locale

object SizeUtils {
    fun formatSize(bytesPerSecond: Long): Map.Entry<String, Double> =
        AbstractMap.SimpleEntry("MB", bytesPerSecond / 1048576.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}

class SpeedMessage(val type: Int, val value: Int)
