/*
 * Steps the user through five guide panels, showing one at a time. initData sets up a looping
 * video in mvvGuide, and initView opens step 1. Each confirm button calls initGuideView with the
 * next step number, and the fifth button finishes the activity. Back presses are ignored, so that
 * fifth button is the way out this class provides.
 */
package com.zaltenia.chatgpt.core.guide

import android.view.View
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityGuideBinding

class GuideActivity : BaseMvvmActivity<ActivityGuideBinding, BaseViewModel>() {

    override fun getLayout(): Int = R.layout.activity_guide

    override fun initIntentData() {}

    override fun initData() {
        // Builds an android.resource URI from the package name and the raw resource id, turns
        // looping on and passes false to setVolume.
        binding.mvvGuide.setLoop(true).setVolume(false).setVideoUri("android.resource://" + packageName + "/" + R.raw.b_guide_video)
    }

    override fun initView() {
        // Step 1 also calls stop() on vwvGuide, so the screen opens with it not playing.
        initGuideView(1)
    }

    override fun initResume() {}

    override fun initListener() {
        // Confirm buttons 1 to 4 each advance exactly one step, so panels can only be visited in
        // order 1 to 5.
        binding.tvGuideConfirm1.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                initGuideView(2)
            }
        })
        binding.tvGuideConfirm2.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                initGuideView(3)
            }
        })
        binding.tvGuideConfirm3.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                initGuideView(4)
            }
        })
        binding.tvGuideConfirm4.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                initGuideView(5)
            }
        })
        binding.tvGuideConfirm5.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The last button closes the guide instead of calling initGuideView, since there
                // is no step 6.
                finish()
            }
        })
    }

    // Back navigation is disabled while the guide is shown
    override fun onBackPressed() {

    }

    /**
     * Each branch sets exactly one of clGuide1 to clGuide5 visible and the rest GONE. A step
     * outside 1 to 5 matches no branch and leaves the screen unchanged. For example, moving from
     * step 2 to 3 hides clGuide2, shows clGuide3 and stops vwvGuide.
     */
    private fun initGuideView(step: Int) {
        when (step) {
            1 -> {
                binding.clGuide1.visibility = View.VISIBLE
                binding.clGuide2.visibility = View.GONE
                binding.vwvGuide.stop()
                binding.clGuide3.visibility = View.GONE
                binding.clGuide4.visibility = View.GONE
                binding.clGuide5.visibility = View.GONE
            }
            2 -> {
                binding.clGuide1.visibility = View.GONE
                binding.clGuide2.visibility = View.VISIBLE
                // This is the only branch that starts vwvGuide, so it plays only while panel 2 is
                // shown.
                binding.vwvGuide.start()
                binding.clGuide3.visibility = View.GONE
                binding.clGuide4.visibility = View.GONE
                binding.clGuide5.visibility = View.GONE
            }
            3 -> {
                binding.clGuide1.visibility = View.GONE
                binding.clGuide2.visibility = View.GONE
                binding.vwvGuide.stop()
                binding.clGuide3.visibility = View.VISIBLE
                binding.clGuide4.visibility = View.GONE
                binding.clGuide5.visibility = View.GONE
            }
            4 -> {
                binding.clGuide1.visibility = View.GONE
                binding.clGuide2.visibility = View.GONE
                binding.vwvGuide.stop()
                binding.clGuide3.visibility = View.GONE
                binding.clGuide4.visibility = View.VISIBLE
                binding.clGuide5.visibility = View.GONE
            }
            5 -> {
                binding.clGuide1.visibility = View.GONE
                binding.clGuide2.visibility = View.GONE
                binding.vwvGuide.stop()
                binding.clGuide3.visibility = View.GONE
                binding.clGuide4.visibility = View.GONE
                binding.clGuide5.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Returning false keeps the activity off the event bus.
     */
    override fun useEventBus(): Boolean = false
}
