/*
 * Behaves the same as BoxCooldownListener and differs only in the label prefix it writes;
 * finishing restores frame 0, hides the label and saves status 1.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.view.View

import com.zaltenia.module.main.video.cache.SpBox

import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class BoxCoolingListener(fragment: ChatFragment) : OnCountDownTimerListener {
    private val fragment = fragment
    override fun onCancel() {}
    override fun onTick(millisUntilFinished: Long) {
        fragment.binding.svgaBox.stepToFrame(10, false)
        fragment.binding.tvBoxColdDown.visibility = View.VISIBLE
        fragment.binding.tvBoxColdDown.text = "冷却中:" + millisUntilFinished / 1000 + "S"
        // Writes on every tick, so the stored countdown and status 0 follow the live timer until
        // onFinish resets them.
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
