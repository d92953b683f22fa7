package com.zaltenia.chatgpt.view.flow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FloatingFeedBackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
