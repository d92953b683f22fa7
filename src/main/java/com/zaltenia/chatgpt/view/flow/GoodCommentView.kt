/*
 * A floating frame that passes each tap, with itself as the view, to a MagnetViewListener.
 */
package com.zaltenia.chatgpt.view.flow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GoodCommentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told when the floating view is tapped or removed. */
    interface MagnetViewListener {
        fun onClick(magnetView: GoodCommentView?)
        fun onRemove(magnetView: GoodCommentView?)
    }

    /**
     * Setting a new listener drops the old one, because the view has a single click listener.
     */
    fun setMagnetViewListener(listener: MagnetViewListener) {
        setOnClickListener { listener.onClick(this) }
    }
}
