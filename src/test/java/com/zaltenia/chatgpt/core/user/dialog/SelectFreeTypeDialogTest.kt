/*
 * Shows SelectFreeTypeDialog in a bare FragmentActivity, taps the third row of its list, then
 * confirms. It checks the value handed to the listener. The list is laid out by hand so the row
 * has a view holder to click.
 */
package com.zaltenia.chatgpt.core.user.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** After a good review the user picks which feature gets the free uses. */
@RunWith(RobolectricTestRunner::class)
class SelectFreeTypeDialogTest {

    @Test
    fun tappedTypeIsHandedBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked = 0
        val dialog = SelectFreeTypeDialog().setListener { picked = it }
        DialogHelper.show(activity, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_free_type)
        // Measures and lays the list out on a 1080 by 1920 frame so that its rows are bound and
        // findViewHolderForAdapterPosition can return one.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 2 is the third row.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping position 2 hands back 3, so the type reported is one more than the row position.
        assertEquals(3, picked)
    }
}
