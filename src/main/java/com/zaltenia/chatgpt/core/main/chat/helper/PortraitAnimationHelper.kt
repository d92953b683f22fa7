/*
 * Resizes and moves the portrait icon between two fixed states, switching the top bar between its
 * image background and a solid colour and toggling the labels and buttons around it.
 * portraitBigOrSmall works out both sizes and x positions from the screen width on every call. It
 * then either applies the end state at once or drives setIcon from a 0-to-1 animator. During an
 * animation the controls are hidden at its start and shown by showControls only at its end, so
 * they never overlap the moving icon.
 */
package com.zaltenia.chatgpt.core.main.chat.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import com.sw.basiclib.utils.DpAndPx
import sw.app.R
import sw.app.databinding.IncludeChatMainBinding

/**
 * Switches the chat tab's portrait between its large centred 130 dp form and its small 41 dp form
 * at [left] dp from the left edge (15 dp plus left), over 800 ms or at once.
 */
class PortraitAnimationHelper(
    private val activity: Activity,
    private val binding: IncludeChatMainBinding,
    private val left: Int
) {

    fun portraitBigOrSmall(isOpen: Boolean, isAnimation: Boolean) {
        if (isOpen) {
            binding.clChatMainTop.setBackgroundResource(R.mipmap.bg_chat_main_top)
        } else {
            binding.clChatMainTop.setBackgroundColor(activity.resources.getColor(R.color.black_101B36))
        }
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val big = DpAndPx.dip2px(130f)
        val small = DpAndPx.dip2px(41f)
        // Centres the big icon: on a 1080 px wide screen with big at 390 px, bigX is (1080 - 390)
        // / 2 = 345.
        val bigX = (screenWidth - big) / 2f
        // left is added in dp before conversion, so left = 10 places the small icon at the px
        // value of 25 dp.
        val smallX = DpAndPx.dip2px(15f + left).toFloat()
        val icon = binding.mvvPersonalAssistantIconOpen
        // Without animation the end state is applied directly, and the padding change made at the
        // animation's end is skipped.
        if (!isAnimation) {
            setIcon(if (isOpen) big else small, if (isOpen) bigX else smallX)
            showControls(isOpen)
            return
        }
        // Each update interpolates size and x linearly from the start to the target values; at f =
        // 0.5 the size is the px midpoint of small and big, truncated by toInt.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 800
        val fromSize = if (isOpen) small else big
        val toSize = if (isOpen) big else small
        val fromX = if (isOpen) smallX else bigX
        val toX = if (isOpen) bigX else smallX
        animator.addUpdateListener {
            val f = it.animatedValue as Float
            setIcon((fromSize + (toSize - fromSize) * f).toInt(), fromX + (toX - fromX) * f)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Every label and button is hidden while the portrait moves.
                binding.tvPersonalAssistantNameClose.visibility = View.GONE
                binding.tvPersonalAssistantNameOpen.visibility = View.GONE
                binding.ivSoundOpen.visibility = View.GONE
                binding.ivOpenPersonalAssistant.visibility = View.INVISIBLE
                binding.ivClosePersonalAssistant.visibility = View.GONE
                binding.ivAiCreate.visibility = View.GONE
                binding.viewCircle.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                showControls(isOpen)
                binding.clPersonalAssistantOpen.setPadding(0, DpAndPx.dip2px(5f), 0, DpAndPx.dip2px(5f))
            }
        })
        // Made visible before starting so the interpolated frames are seen even if the icon was
        // hidden.
        icon.visibility = View.VISIBLE
        animator.start()
    }

    private fun setIcon(size: Int, x: Float) {
        val icon = binding.mvvPersonalAssistantIconOpen
        icon.layoutParams.width = size
        icon.layoutParams.height = size
        icon.x = x
        // Changing layoutParams alone does not re-measure the view, so requestLayout is needed for
        // the new size to take effect.
        icon.requestLayout()
    }

    private fun showControls(isOpen: Boolean) {
        binding.tvPersonalAssistantNameClose.visibility = if (isOpen) View.GONE else View.VISIBLE
        binding.tvPersonalAssistantNameOpen.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.ivSoundOpen.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.ivOpenPersonalAssistant.visibility = if (isOpen) View.INVISIBLE else View.VISIBLE
        binding.ivClosePersonalAssistant.visibility = if (isOpen) View.VISIBLE else View.GONE
        binding.viewCircle.visibility = if (isOpen) View.VISIBLE else View.GONE
        // The create button shows only in the big state, and only while the icon's isLoading is
        // false.
        binding.ivAiCreate.visibility =
            if (isOpen && !binding.mvvPersonalAssistantIconOpen.isLoading) View.VISIBLE else View.GONE
    }
}
