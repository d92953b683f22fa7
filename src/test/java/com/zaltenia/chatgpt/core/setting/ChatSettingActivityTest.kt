/*
 * Checks that the chat settings screen saves the chosen context count and the auto-send switch in
 * SpChatSetting. It then checks that a new screen marks both choices as selected when it opens.
 */
package com.zaltenia.chatgpt.core.setting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.chatgpt.chache.SpChatSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import sw.app.R

/** The chat settings keep the chosen context count and the auto-send switch. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingActivityTest {

    @Test
    fun pickContextCountAndAutoSend() {
        val activity = Robolectric.buildActivity(ChatSettingActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_type)
        // The rows must be measured and laid out before `findViewHolderForAdapterPosition` can
        // return them.
        list.measure(0, 0); list.layout(0, 0, 1080, 400)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<View>(R.id.iv_auto_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The row at position 2 stands for a context count of 4.
        assertEquals(4, SpChatSetting.getContextCount())
        assertTrue(SpChatSetting.getAutoSend())

        val again = Robolectric.buildActivity(ChatSettingActivity::class.java).setup().visible().get()
        val rows = again.findViewById<RecyclerView>(R.id.rv_type)
        rows.measure(0, 0); rows.layout(0, 0, 1080, 400)
        // The new screen reads back the saved settings: row 2 is selected and the auto-send switch
        // is on.
        assertTrue(rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_name).isSelected)
        assertTrue(again.findViewById<View>(R.id.iv_auto_send).isSelected)
    }
}
