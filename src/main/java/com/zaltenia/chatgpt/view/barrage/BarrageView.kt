package com.zaltenia.chatgpt.view.barrage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltenia.utils.ImageUtils

/**
 * Sentences that float across the view from right to left, at most one every [LAUNCH_INTERVAL] ms,
 * taking the rows in turn (a row waits until its last sentence is clear of the right edge) and
 * starting over at the first sentence after the last.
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

    private val sentences = ArrayList<Barrage>()
    private var next = 0
    private val density = resources.displayMetrics.density
    private val rowHeight = (ROW_HEIGHT_DP * density).toInt()

    private var lastTick = 0L
    private var nextLaunch = 0L
    /** The sentence each row took last. */
    private val rowTails = HashMap<Int, View>()

    /** One frame: moves every sentence left by the time since the last, lets the next one in when due. */
    private val ticker = object : Runnable {
        override fun run() {
            if (isStop || sentences.isEmpty()) return
            val now = SystemClock.uptimeMillis()
            val step = SPEED_DP_PER_SECOND * density * (now - lastTick) / 1000f
            lastTick = now
            for (i in childCount - 1 downTo 0) {
                val item = getChildAt(i)
                item.translationX -= step
                if (item.translationX + maxOf(item.width, item.measuredWidth) <= 0) removeViewAt(i)
            }
            val rows = (height / rowHeight).coerceAtLeast(1)
            val row = next % rows
            if (width > 0 && now >= nextLaunch && rowIsFree(row)) {
                rowTails[row] = launch(sentences[next % sentences.size], row)
                next++
                nextLaunch = now + LAUNCH_INTERVAL
            }
            postDelayed(this, FRAME_INTERVAL)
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
        removeCallbacks(ticker)
        lastTick = SystemClock.uptimeMillis()
        nextLaunch = lastTick
        post(ticker)
    }

    /** A row takes a new sentence once the last one it took has moved a gap clear of the right edge. */
    private fun rowIsFree(row: Int): Boolean {
        val tail = rowTails[row] ?: return true
        return tail.parent == null || tail.translationX + tail.measuredWidth + rowHeight <= width
    }

    /** Puts the sentence just past the right edge of [row]. */
    private fun launch(barrage: Barrage, row: Int): View {
        val item = itemView(barrage)
        item.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        addView(item, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        item.translationX = width.toFloat()
        item.translationY = (row * rowHeight).toFloat()
        return item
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
        removeCallbacks(ticker)
        removeAllViews()
        rowTails.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isStop = true
    }

    companion object {
        private const val FRAME_INTERVAL = 16L
        private const val LAUNCH_INTERVAL = 1500L
        private const val ROW_HEIGHT_DP = 32
        private const val SPEED_DP_PER_SECOND = 60f
    }
}
