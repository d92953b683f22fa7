/*
 * Builds each line as a horizontal row with a round avatar and single-line white text, and adds
 * the rows as ViewFlipper children. ViewFlipper's own timer then advances through them and plays
 * the slide animations set in init on each change. startWithList rebuilds every row on each call.
 */
package com.zaltenia.chatgpt.view.marquee

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.zaltenia.utils.ImageUtils

/**
 * A one-line marquee: its items (avatar and text) take turns, each sliding up out of the view as
 * the next slides in, every [FLIP_INTERVAL] ms.
 */
class MyMarqueeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    /**
     * This is the pixels per dp; for example, density 3 turns the 20dp avatar into 60px.
     */
    private val density = resources.displayMetrics.density

    init {
        // This is the time in ms that each line stays shown before the next flip.
        flipInterval = FLIP_INTERVAL
        // The slide fractions are relative to the row's own height: the incoming line rises from
        // one height below into place.
        inAnimation = slide(1f, 0f)
        // The outgoing line moves from its place to one height above, leaving the view.
        outAnimation = slide(0f, -1f)
    }

    /** Shows these items in place of any before, from the first; one item alone stays still. */
    fun startWithList(list: List<MarqueeBean?>) {
        // Flipping is stopped before the children are removed, so the timer does not advance over
        // rows that are being replaced.
        stopFlipping()
        removeAllViews()
        list.filterNotNull().forEach { addView(itemView(it)) }
        displayedChild = 0
        // With zero or one line the flipper is never started, so a single line stays still.
        if (childCount > 1) startFlipping()
    }

    private fun itemView(bean: MarqueeBean): View {
        val item = LinearLayout(context)
        item.orientation = LinearLayout.HORIZONTAL
        item.gravity = Gravity.CENTER_VERTICAL
        val avatarSize = (20 * density).toInt()
        val avatar = ImageView(context)
        item.addView(avatar, LinearLayout.LayoutParams(avatarSize, avatarSize))
        ImageUtils.loadRound(avatar, bean.img)
        val text = TextView(context)
        text.setTextColor(Color.WHITE)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        text.setSingleLine()
        text.text = bean.content
        item.addView(text, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { marginStart = (6 * density).toInt() })
        return item
    }

    /**
     * Both animations move vertically only and take SLIDE_DURATION ms.
     */
    private fun slide(fromY: Float, toY: Float): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
        ).apply { duration = SLIDE_DURATION }

    companion object {
        private const val FLIP_INTERVAL = 3000
        private const val SLIDE_DURATION = 500L
    }
}
