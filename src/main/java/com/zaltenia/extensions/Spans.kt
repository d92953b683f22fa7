package com.zaltenia.extensions

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString

/** [text] with [span] over all of it. */
fun setSpan(text: String, span: Any): CharSequence =
    SpannableString(text).apply { setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

@JvmName("stringSetSpan")
fun String.setSpan(span: Any): CharSequence = setSpan(this, span)

/** [format] with each `%s` replaced, in order, by the next of [args], keeping their spans. */
fun getCharSequence(format: String, vararg args: CharSequence): SpannedString {
    val builder = SpannableStringBuilder()
    val parts = format.split("%s")
    parts.forEachIndexed { i, part ->
        builder.append(part)
        if (i < parts.size - 1) builder.append(args.getOrElse(i) { "" })
    }
    return SpannedString(builder)
}
