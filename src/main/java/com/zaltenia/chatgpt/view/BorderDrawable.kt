/*
 * Each draw builds a fresh path from the current bounds, so changes to colors, cornerRadius or
 * bounds show up on the next draw. Setting colors or cornerRadius does not invalidate the drawable
 * by itself.
 */
package com.zaltenia.chatgpt.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A rounded border of the given widths (left, top, right, bottom) painted with a left-to-right
 * gradient of [colors]; the inside is left clear.
 */
class BorderDrawable(
    private val left: Int, private val top: Int, private val right: Int, private val bottom: Int
) : Drawable() {

    var colors: IntArray? = null
    var cornerRadius: Int = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * draw overwrites paint.alpha every time, so the alpha set by setAlpha is kept here to be
     * applied again.
     */
    private var drawAlpha = 255

    override fun draw(canvas: Canvas) {
        val b = bounds
        // A null colors draws nothing.
        val colors = colors ?: return
        paint.shader = if (colors.size > 1) LinearGradient(
            b.left.toFloat(), 0f, b.right.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP
        ) else null
        if (colors.size == 1) paint.color = colors[0]
        // With one color, that color's own alpha is scaled by drawAlpha. For example, color alpha
        // 128 and drawAlpha 128 give 128*128/255 = 64. A gradient uses drawAlpha alone.
        paint.alpha = if (colors.size == 1) (colors[0] ushr 24) * drawAlpha / 255 else drawAlpha
        val r = cornerRadius.toFloat()
        val path = Path()
        // The inner rectangle lies inside the outer one, so its area is covered twice and EVEN_ODD
        // leaves it unfilled. Only the ring between the two rectangles is painted, and both use
        // radius r.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRoundRect(RectF(b), r, r, Path.Direction.CW)
        path.addRoundRect(
            RectF(b.left + left.toFloat(), b.top + top.toFloat(), b.right - right.toFloat(), b.bottom - bottom.toFloat()),
            r, r, Path.Direction.CW
        )
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
