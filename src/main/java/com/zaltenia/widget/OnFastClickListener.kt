package com.zaltenia.widget

import android.os.SystemClock
import android.view.View

/** Click listener that ignores a click coming less than 500 ms after the last one it passed on. */
abstract class OnFastClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_DELAY_TIME) return
        lastClickTime = now
        onViewClick(v)
    }

    abstract fun onViewClick(view: View)

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 500L
    }
}
