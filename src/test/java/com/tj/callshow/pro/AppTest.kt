/*
 * Robolectric tests that run the screens against a local HTTP server on the port of server_url.
 * They cover the update toast, speed runs and their saved history, the finish screen, feedback and
 * ThrowableSuppressor. Network work runs on real threads, so tests wait by alternating virtual
 * main-looper time with real sleeps.
 */
package com.tj.callshow.pro

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.view.KeyEvent
import android.widget.*
import app.util.exception.ThrowableSuppressor
import com.tj.callshow.pro.model.*
import com.tj.callshow.pro.repository.*
import com.tj.callshow.pro.ui.MainActivity
import com.tj.callshow.pro.ui.netspeed.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast as toast
import speedtest.core.module.speed.config.SourceConfig
import stubserver.StubServer
import java.net.URI
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val url get() = App.context.getString(R.string.server_url)
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /**
     * The server sends notes only when the requested version is lower than this one; it is kept so
     * that stop can close it after the test.
     */
    private fun serve(version: Int) = StubServer(URI(url).port, version, "新版本 $version").also { server = it }

    /**
     * Up to 100 rounds, each running 100 ms of queued main-looper work and then sleeping 100 ms
     * for background threads; the test fails after about 10 s.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
        }
        fail()
    }

    private fun launch(version: Int): MainActivity {
        serve(version)
        // setup drives the activity to resumed, which sends the update request; the wait ends at
        // the first toast of any text.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitFor { toast() != null } }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent) = Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.texts() = listOf(R.id.tv_common_title, R.id.tv_finish_context, R.id.tv_style_ok).map { text(it) }

    /**
     * Every value goes under the same from_statu key, so only the last one counts; with no values,
     * the intent has no extra.
     */
    private fun finish(vararg statu: Int) = open(SJFinishActivityFF::class.java,
        Intent().apply { statu.forEach { putExtra("from_statu", it) } })

    @Test
    fun startShowsSpeedScreenAndNewerVersionNotes() {
        val activity = launch(2)
        assertEquals("开始测速", activity.text(R.id.tv_start))
        assertTrue(activity.text(R.id.tv_wifi_name).isNotEmpty())
        assertEquals("新版本 2", toast())
    }

    @Test
    fun sameVersionIsLatest() {
        launch(1)
        assertEquals("您已是最新版本", toast())
    }

    @Test
    fun speedRunsSaveOneMeasuredRecordEach() {
        val activity = launch(1)
        val start = activity.findViewById<TextView>(R.id.tv_start)
        // Each round clicks to start, checks the running label after one virtual second, clicks
        // again, and waits for the idle label.
        repeat(2) {
            start.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("测速中...", start.text)
            start.performClick()
            waitFor { start.text == "开始测速" }
        }
        assertEquals("测速完成", toast())
        // The list is newest first, so index 0 holds the second run.
        val record = SJNetSpeedHistoryUtilsFF.getNetSpeedList().also { assertEquals(2, it.size) }[0]
        assertEquals(activity.text(R.id.tv_wifi_name), record.wifiName)
        assertEquals(Build.MODEL, record.deviceName)
        assertTrue(record.createTime!!.matches(Regex("[-\\d]{10} \\d\\d:\\d\\d")))
        // Parsed only so that a non-numeric value throws and fails the test.
        record.nds!!.toDouble()
        val speed = SourceConfig.getInstance().speed
        assertEquals(listOf(speed, speed), listOf(record.downSpeed, record.upSpeed).map { it!!.toFloat() })
        // Opens the screen the speed screen started next, using that intent.
        val texts = open(SJFinishActivityFF::class.java, shadowOf(activity).nextStartedActivity).texts()
        assertEquals(listOf("网络测速", "${speed}MB/S"), texts.take(2))
        assertTrue(texts[2].matches(Regex("相当于\\d+MB带宽")))
    }

    @Test
    fun noNetworkStartsNoRun() {
        val activity = launch(1)
        // With no active network, isInternetAvailable is false, so the click must only show a
        // toast.
        shadowOf(App.context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.findViewById<TextView>(R.id.tv_start).performClick()
        assertEquals("当前无网络，请连接网络", toast())
        assertEquals("开始测速", activity.text(R.id.tv_start))
    }

    @Test
    fun historyListsRecordsNewestFirst() {
        // Added oldest first; each add prepends, so 12-02 must head the list.
        listOf("12-01", "12-02").forEach { SJNetSpeedHistoryUtilsFF.addNetSpeed(SJNetSpeedBeanFF().apply { createTime = it }) }
        val activity = launch(1)
        activity.findViewById<ImageView>(R.id.iv_history).performClick()
        val list = open(SJNetSpeedHistoryActivityFF::class.java, shadowOf(activity).nextStartedActivity)
            .findViewById<ListView>(R.id.lv_history)
        assertEquals(2, list.count)
        assertTrue(list.getItemAtPosition(0).toString().startsWith("12-02"))
    }

    @Test
    fun finishSecurityBranch() {
        assertEquals(listOf("安全测试", "检测完成", "该网络未发生安全隐患"), finish(5).texts())
    }

    @Test
    fun finishSpeedBranchTiers() {
        // Speeds of 15 and 60 must land in different bandwidth tiers.
        SourceConfig.getInstance().setAvgSpeed(15f)
        assertEquals(listOf("网络测速", "15.0MB/S", "相当于100MB带宽"), finish(6).texts())
        SourceConfig.getInstance().setAvgSpeed(60f)
        assertEquals("相当于500MB带宽", finish(6).text(R.id.tv_style_ok))
    }

    @Test
    fun finishWithoutStatuKeepsLayoutAndBackCloses() {
        val activity = finish()
        assertEquals(listOf("完成", "已完成", "一切正常"), activity.texts())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun feedbackAcceptedAndEmptyRefused() {
        // The server's list of accepted entries, each formatted as text followed by the contact in
        // parentheses.
        val feedback = serve(1).feedback
        val repository = FeedbackRepository(RemoteDataSource(url))
        val result = runBlocking { repository.feedback(FeedbackBean("很好用", "me")) }
        assertTrue(feedback.single().contains("很好用"))
        // The server echoes the stored entry, so Success must hold exactly that string; empty text
        // gets HTTP 400 and surfaces as Error.
        assertEquals(ResultData.Success(feedback[0]), result)
        assertTrue(runBlocking { repository.feedback(FeedbackBean("", "me")) } is ResultData.Error)
    }

    @Test
    fun throwableSuppressor() {
        val cause = Exception()
        val exception = Exception()
        ThrowableSuppressor().suppressWith(cause, exception)
        assertSame(exception, cause.suppressed.single())
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { ThrowableSuppressor().suppressWith(cause, cause) }
    }
}
