/*
 * Supplies the guide's content: a white 15sp TextView, built in code, telling the user to type a
 * question and tap send.
 */
package com.zaltenia.component

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zaltenia.widget.guideview.GuideBuilder

/** The new-user guide's bubble under the question box. */
class GuideSendQuestionComponent : GuideBuilder.Component {
    override fun getView(inflater: LayoutInflater): View {
        val text = TextView(inflater.context)
        text.text = "在这里输入问题，点击发送即可提问"
        text.setTextColor(Color.WHITE)
        text.textSize = 15f
        return text
    }
}
