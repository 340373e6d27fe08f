/*
 * Small UI and device helpers; several read the application context, so App.onCreate must run
 * before them.
 */
package com.tj.callshow.pro.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import com.tj.callshow.pro.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StatusBarUtil {
    fun setPaddingSmart(activity: Activity, view: View) {
        val res = activity.resources
        // Looks up the platform status-bar height by name; if no such resource exists (id 0), zero
        // padding is added.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        // Adds to the existing top padding, so calling this twice on one view doubles the offset.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}

object ToastUtils {
    fun showLong(text: String) = Toast.makeText(App.context, text, Toast.LENGTH_LONG).show()
    fun showShort(text: String) = Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
}

object DeviceUtils {
    fun getModel(): String = Build.MODEL
}

object DateUtil {
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Throttles clicks per view: a click within 500 ms of the last accepted one is dropped, e.g.
     * clicks at 1000, 1300 and 1600 ms fire at 1000 and 1600.
     */
    fun doubleClick(view: View, event: OnEvent) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last > 500) {
                last = now
                event.onEventClick()
            }
        }
    }
}

/**
 * A null active network counts as offline.
 */
fun isInternetAvailable(): Boolean =
    (App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
