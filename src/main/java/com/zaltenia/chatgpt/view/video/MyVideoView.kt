package com.zaltenia.chatgpt.view.video

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * The portrait video frame; its corners are rounded by [setRadius] (half the width gives a circle).
 */
class MyVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var radius = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }

    /** Set while the portrait's video is being fetched; nothing fetches one here yet. */
    var loading = false

    fun getIsLoading(): Boolean = loading

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidateOutline()
    }
}
