package com.zaltenia.extensions

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode

/** An amount of money as text with two decimals, e.g. 0.5 → "0.50". */
fun dec2Str(value: Float): String = BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()

@JvmName("floatDec2Str")
fun Float.dec2Str(): String = dec2Str(this)

/** An amount cut (not rounded) to two decimals, e.g. 1.239 → 1.23. */
fun decFloor2(value: Float): Float = BigDecimal(value.toString()).setScale(2, RoundingMode.FLOOR).toFloat()

@JvmName("floatDecFloor2")
fun Float.decFloor2(): Float = decFloor2(this)

/** [value] dp in pixels of this screen. */
@JvmName("dpToPx")
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels of this screen. */
val Int.dp: Int @JvmName("intDp") get() = getDp(this)

/** This many dp in pixels of this screen. */
@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)
