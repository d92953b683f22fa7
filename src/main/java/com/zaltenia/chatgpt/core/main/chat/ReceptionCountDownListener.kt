/*
 * Countdown listener that ignores ticks and, when the timer finishes, passes true to
 * SpReception.setReceptionTime.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.chache.SpReception

import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class ReceptionCountDownListener : OnCountDownTimerListener {
    override fun onCancel() {}
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        SpReception.setReceptionTime(true)
    }
}
