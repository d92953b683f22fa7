/*
 * Countdown listener that drives a ChatFragment's box cooldown display and copies the timer into
 * SpBox. Each tick holds the SVGA box at frame 10, shows the remaining seconds, and saves the
 * remaining millis with status 0. On finish it returns to frame 0, hides the label, and saves 0
 * with status 1.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.view.View

import com.zaltenia.module.main.video.cache.SpBox

import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class BoxCooldownListener(fragment: ChatFragment) : OnCountDownTimerListener {
    private val fragment = fragment
    override fun onCancel() {}
    override fun onTick(millisUntilFinished: Long) {
        fragment.binding.svgaBox.stepToFrame(10, false)
        fragment.binding.tvBoxColdDown.visibility = View.VISIBLE
        // The remaining millis are divided by 1000 in Long math, so 4999 ms shows as 4S.
        fragment.binding.tvBoxColdDown.text = "冷却时间:" + millisUntilFinished / 1000 + "S"
        SpBox.setBoxCountDown(millisUntilFinished)
        SpBox.setBoxStatus(0)
    }

    override fun onFinish() {
        fragment.binding.svgaBox.stepToFrame(0, true)
        fragment.binding.tvBoxColdDown.visibility = View.INVISIBLE
        SpBox.setBoxCountDown(0)
        SpBox.setBoxStatus(1)
    }
}
