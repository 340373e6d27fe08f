/*
 * TextView that counts from one number to another, printing each frame with as many decimals as
 * the target string has.
 */
package com.tj.callshow.pro.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

class NumberAnimTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var duration = 1000L
    private var animator: ValueAnimator? = null

    fun setDuration(ms: Long) {
        duration = ms
        animator?.duration = ms
    }

    fun animateNumber(from: String, to: String) {
        // For example, "12.50" gives 2 decimals and "12" gives 0; both strings must parse as
        // floats, or a NumberFormatException is thrown.
        val decimals = to.substringAfter('.', "").length
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            duration = this@NumberAnimTextView.duration
            // Calls super.setText directly, so the override below does not cancel this animation
            // on every frame.
            addUpdateListener { super.setText("%.${decimals}f".format(Locale.US, it.animatedValue), BufferType.NORMAL) }
            start()
        }
    }

    /**
     * Any outside setText stops a running count, so later frames cannot overwrite the new text.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        animator?.cancel()
        super.setText(text, type)
    }
}
