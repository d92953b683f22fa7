/*
 * Checks that clearing the drawing records needs a confirmation and then empties both the screen
 * and the server's store. A drawing is first submitted from the paint screen so the user has
 * exactly one job. The records screen is then opened, the clear dialog is confirmed, and the test
 * checks that the job is gone on both sides.
 */
package com.zaltenia.chatgpt.core.paint.paint

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.paint.dialog.PaintDeleteAllDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi
import sw.server.State

/** Deleting the drawings: "清空" asks first, then the records are gone. */
@RunWith(RobolectricTestRunner::class)
class PaintRecordActivityTest {
    @Test
    fun clearingAsksThenEmptiesTheRecords() {
        StandIn.start()
        val user = State.login("record-user", 1)
        SpUser.setToken(user.token)
        val paint = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        paint.findViewById<android.widget.EditText>(R.id.et_character_to_paint_desc).setText("湖边的小屋")
        paint.findViewById<TextView>(R.id.tv_paint_confirm).performClick()
        // The fake server keeps jobs per user. Waiting for one job proves the submit arrived
        // before the records screen asks for its list.
        StandIn.idleUntil { PaintApi.jobs[user]?.size == 1 }

        val records = Robolectric.buildActivity(PaintRecordActivity::class.java).setup().get()
        StandIn.idleUntil { records.adapter.data.size == 1 }
        // The header's right-hand action does not delete anything by itself. It only opens
        // PaintDeleteAllDialog, which the next line waits for.
        records.findViewById<TextView>(R.id.tv_right).performClick()
        StandIn.idleUntil { records.supportFragmentManager.fragments.any { it is PaintDeleteAllDialog } }
        val dialog = records.supportFragmentManager.fragments.first { it is PaintDeleteAllDialog } as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { records.adapter.data.isEmpty() }
        // The server's list for this user is emptied, not removed, so the `!!` holds.
        assertTrue(PaintApi.jobs[user]!!.isEmpty())
        // The RecyclerView also has no rows left, so the adapter change reached the view.
        assertEquals(0, records.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_paint_record).childCount)
    }
}
