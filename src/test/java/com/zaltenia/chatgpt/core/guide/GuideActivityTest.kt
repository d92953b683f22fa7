/*
 * Walks GuideActivity's five panels with their confirm buttons. The two arrays are parallel: index
 * i holds step i's panel and the button that leaves it. For each of the first four steps, the loop
 * checks several things in turn. It checks which panel is visible and whether the wave view runs.
 * It checks that back leaves the activity open, then clicks that step's button. The fifth button
 * must finish the activity.
 */
package com.zaltenia.chatgpt.core.guide

import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import com.zaltenia.chatgpt.view.VoiceWaveView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** The five-step onboarding over the looping guide video: each button leads one step on, back does nothing, the last step closes it. */
@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    /**
     * Kept in step order and aligned with buttons, since the loop indexes both arrays with the
     * same step.
     */
    private val panels = intArrayOf(R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4, R.id.cl_guide5)
    private val buttons = intArrayOf(R.id.tv_guide_confirm1, R.id.tv_guide_confirm2, R.id.tv_guide_confirm3, R.id.tv_guide_confirm4, R.id.tv_guide_confirm5)

    @Test
    fun buttonsLeadThroughTheStepsAndTheLastOneCloses() {
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val wave = activity.findViewById<VoiceWaveView>(R.id.vwv_guide)
        // The video view is the first child of the mvv_guide container.
        val video = activity.findViewById<ViewGroup>(R.id.mvv_guide).getChildAt(0) as VideoView
        assertEquals("android.resource://${activity.packageName}/${R.raw.b_guide_video}", shadowOf(video).videoURIString)
        assertTrue(video.isPlaying)
        for (step in 0 until 4) {
            // Filtering all indices demands exactly one visible panel. At step 2, for example, the
            // result must be [2], so a hidden current panel fails, and so does any other visible
            // panel.
            assertEquals(listOf(step), panels.indices.filter { activity.findViewById<View>(panels[it]).visibility == View.VISIBLE })
            // The wave must run on the second step (index 1) only.
            assertEquals(step == 1, wave.isRunning)
            activity.onBackPressed() // the harmless mistake: back is ignored, the step stays
            assertFalse(activity.isFinishing)
            activity.findViewById<View>(buttons[step]).performClick()
        }
        // Four clicks lead to the fifth panel, which the loop never checks.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cl_guide5).visibility)
        assertFalse(wave.isRunning)
        activity.findViewById<View>(R.id.tv_guide_confirm5).performClick()
        assertTrue(activity.isFinishing)
    }
}
