// Stands in for the count-down-timer library in.xiandan.countdowntimer (not served by Maven Central).
package `in`.xiandan.countdowntimer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** Counts millisInFuture down on the main looper, reporting each interval and the end. */
class CountDownTimerSupport(private val millisInFuture: Long, private val countDownInterval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownTimerListener? = null
    private var endAt = 0L
    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.uptimeMillis()
            if (left <= 0) {
                listener?.onFinish()
            } else {
                listener?.onTick(left)
                handler.postDelayed(this, minOf(countDownInterval, left))
            }
        }
    }

    fun setOnCountDownTimerListener(listener: OnCountDownTimerListener) {
        this.listener = listener
    }

    fun start() {
        handler.removeCallbacks(tick)
        endAt = SystemClock.uptimeMillis() + millisInFuture
        tick.run()
    }

    /** Stops the count and forgets how far it got; start() counts from the beginning. */
    fun reset() {
        handler.removeCallbacks(tick)
        endAt = 0L
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
