package com.zaltenia.chatgpt.view.barrage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltenia.utils.ImageUtils

/**
 * Sentences that float across the view from right to left, one every [LAUNCH_INTERVAL] ms, taking
 * the rows in turn and starting over at the first sentence after the last.
 */
class BarrageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * True stops the barrage: no sentence enters and those on screen are taken away.
     * [startBarrageView] sets it back to false.
     */
    var isStop = false
        set(value) {
            field = value
            if (value) clear()
        }

    private val sentences = ArrayList<Barrage?>()
    private var next = 0
    private val density = resources.displayMetrics.density
    private val rowHeight = (ROW_HEIGHT_DP * density).toInt()

    private val launcher = object : Runnable {
        override fun run() {
            if (isStop || sentences.isEmpty()) return
            if (width > 0) {
                launch(sentences[next % sentences.size], next)
                next++
            }
            postDelayed(this, LAUNCH_INTERVAL)
        }
    }

    /** The sentences to show, from the first; what is on screen stays until it has crossed. */
    fun setSentenceList(list: List<Barrage?>) {
        sentences.clear()
        sentences.addAll(list.filterNotNull())
        next = 0
    }

    fun startBarrageView() {
        isStop = false
        removeCallbacks(launcher)
        post(launcher)
    }

    private fun launch(barrage: Barrage?, index: Int) {
        val item = itemView(barrage ?: return)
        item.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val rows = (height / rowHeight).coerceAtLeast(1)
        addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        item.translationX = width.toFloat()
        item.translationY = (index % rows * rowHeight).toFloat()
        val distance = width + item.measuredWidth
        item.animate()
            .translationX(-item.measuredWidth.toFloat())
            .setDuration((distance / (SPEED_DP_PER_SECOND * density) * 1000).toLong())
            .setInterpolator(LinearInterpolator())
            .withEndAction { removeView(item) }
    }

    private fun itemView(barrage: Barrage): View {
        val item = LinearLayout(context)
        item.orientation = LinearLayout.HORIZONTAL
        item.gravity = Gravity.CENTER_VERTICAL
        val padding = (4 * density).toInt()
        item.setPadding(padding, padding, padding * 3, padding)
        item.background = GradientDrawable().apply {
            setColor(Color.parseColor("#66000000"))
            cornerRadius = rowHeight / 2f
        }
        val avatarSize = rowHeight - padding * 3
        val avatar = ImageView(context)
        item.addView(avatar, LinearLayout.LayoutParams(avatarSize, avatarSize))
        ImageUtils.loadRound(avatar, barrage.img)
        val text = TextView(context)
        text.setTextColor(Color.WHITE)
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        text.setSingleLine()
        text.text = barrage.content
        item.addView(text, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { marginStart = padding })
        return item
    }

    private fun clear() {
        removeCallbacks(launcher)
        for (i in 0 until childCount) getChildAt(i).animate().cancel()
        removeAllViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isStop = true
    }

    companion object {
        private const val LAUNCH_INTERVAL = 1500L
        private const val ROW_HEIGHT_DP = 32
        private const val SPEED_DP_PER_SECOND = 60f
    }
}
