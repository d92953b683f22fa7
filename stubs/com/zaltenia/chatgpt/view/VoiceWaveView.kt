// Stand-in for the outside voice-wave view library the guide screen's vwv_guide uses (not named in the code): bars that move while started.
package com.zaltenia.chatgpt.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

class VoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    var isRunning = false
        private set

    fun start() {
        isRunning = true
        invalidate()
    }

    fun stop() {
        isRunning = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bars = 9
        val w = width / (bars * 2f)
        val t = SystemClock.uptimeMillis() / 150.0
        for (i in 0 until bars) {
            val level = if (isRunning) 0.3f + 0.7f * ((sin(t + i) + 1) / 2).toFloat() else 0.15f
            val h = height * level
            val left = w * (2 * i + 0.5f)
            canvas.drawRect(left, (height - h) / 2, left + w, (height + h) / 2, paint)
        }
        if (isRunning) postInvalidateOnAnimation()
    }
}
