// Stands in for the count-down-timer library in.xiandan.countdowntimer (not served by Maven Central).
package `in`.xiandan.countdowntimer

interface OnCountDownTimerListener {
    fun onTick(millisUntilFinished: Long)
    fun onFinish()
    fun onCancel() {}
}
