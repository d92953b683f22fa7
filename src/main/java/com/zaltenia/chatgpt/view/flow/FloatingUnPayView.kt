package com.zaltenia.chatgpt.view.flow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FloatingUnPayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told when the floating view is tapped or removed. */
    interface MagnetViewListener {
        fun onClick(magnetView: FloatingUnPayView?)
        fun onRemove(magnetView: FloatingUnPayView?)
    }

    private val countDownText = android.widget.TextView(context).also { addView(it) }

    /** The unpaid order's time left, as the server words it. */
    var tvCountDown: String?
        get() = countDownText.text?.toString()
        set(value) { countDownText.text = value }

    fun setMagnetViewListener(listener: MagnetViewListener) {
        setOnClickListener { listener.onClick(this) }
    }
}
