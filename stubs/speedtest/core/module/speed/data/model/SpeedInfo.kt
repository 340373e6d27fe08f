// Stand-in for the speed test library's record of one run.
package speedtest.core.module.speed.data.model

class SpeedInfo {
    var nds = 0
    var maxSpeed = 0
    var ping = 0
}
