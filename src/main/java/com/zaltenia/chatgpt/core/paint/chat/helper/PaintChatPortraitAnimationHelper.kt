/*
 * Switches the chat header between a large centred portrait and a small corner portrait, either
 * animated over 800 ms or at once. portraitBigOrSmall picks openPortrait or closePortrait. Each of
 * those sets the header background and the closed-name padding, reads the screen width, and then
 * either runs the animator from AnimationUtil or jumps straight to the final layout.
 * initPortraitView holds all the view states. With isInit true it also sizes and positions the
 * portrait view itself. Otherwise it only sets visibilities, hiding every control when the
 * animation starts and showing the open or closed set when it ends.
 */
package com.zaltenia.chatgpt.core.paint.chat.helper

import android.animation.Animator
import android.util.DisplayMetrics
import android.view.View

import com.zaltenia.chatgpt.core.paint.chat.PaintChatActivity
import com.zaltenia.utils.AnimationUtil
import com.sw.basiclib.utils.DpAndPx

import sw.app.R
import sw.app.databinding.IncludeAssistantPaintChatMainBinding

class PaintChatPortraitAnimationHelper(
    var activity: PaintChatActivity,
    var binding: IncludeAssistantPaintChatMainBinding
) {

    /**
     * Both directions use a fixed 800 ms. With isAnimation false, the end state is applied at
     * once.
     */
    fun portraitBigOrSmall(isOpen: Boolean, isAnimation: Boolean) {
        if (isOpen) {
            openPortrait(isAnimation, 800)
        } else {
            closePortrait(isAnimation, 800)
        }
    }

    /**
     * 打开人像大图动画
     * @param isAnimation 是否有动画
     */
    private fun openPortrait(isAnimation: Boolean, duration: Long) {
        // The background and padding are set before the branch, so they change at once even when
        // the rest animates.
        binding.clChatMainTop.setBackgroundResource(R.mipmap.bg_chat_main_top)
        binding.tvPersonalAssistantNameClose.setPadding(DpAndPx.dip2px(98f), 0, 0, 0)
        val mDisplayMetrics = DisplayMetrics()
        // The default display's metrics give the display width in pixels, which is passed on as
        // screenWidth.
        activity.windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val screenWidth = mDisplayMetrics.widthPixels
        if (isAnimation) {
            // The arguments are the open flag, the screen width, a big size of 130dp, a small size
            // of 41dp, and a last offset of 52dp when the back button is visible or 15dp when it
            // is not. closePortrait always passes 52dp.
            val animator = AnimationUtil.assistantPortraitAnimation(
                binding,
                true,
                screenWidth,
                DpAndPx.dip2px(130f),
                DpAndPx.dip2px(41f),
                if (binding.ivBack.visibility == View.VISIBLE) DpAndPx.dip2px(52f) else DpAndPx.dip2px(15f)
            )
            animator.duration = duration
            animator.addListener(object : Animator.AnimatorListener {
                // Hides every name, sound, toggle and circle view while the animation runs, so
                // only the portrait itself is seen moving.
                override fun onAnimationStart(animation: Animator) {
                    initPortraitView(false, true, true)
                }

                // Shows the open-state controls, then sets 5dp top and bottom padding on the open
                // container. Under the Animator contract, cancel is followed by onAnimationEnd, so
                // a cancelled run still ends in this state.
                override fun onAnimationEnd(animation: Animator) {
                    initPortraitView(false, true, false)
                    binding.clPersonalAssistantOpen.setPadding(0, DpAndPx.dip2px(5f), 0, DpAndPx.dip2px(5f))
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            animator.start()
        } else {
            // isInit is true here, so initPortraitView also sets the portrait's 130dp size and
            // centred x directly instead of leaving them to the animator.
            initPortraitView(true, true, false)
        }
    }

    /**
     * 关闭人像大图动画
     * @param isAnimation 是否有动画
     */
    private fun closePortrait(isAnimation: Boolean, duration: Long) {
        // The closed header uses a flat colour in place of the open background image.
        binding.clChatMainTop.setBackgroundColor(activity.resources.getColor(R.color.black_101B36))
        binding.tvPersonalAssistantNameClose.setPadding(DpAndPx.dip2px(98f), 0, 0, 0)
        val mDisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val screenWidth = mDisplayMetrics.widthPixels
        if (isAnimation) {
            val animator = AnimationUtil.assistantPortraitAnimation(
                binding,
                false,
                screenWidth,
                DpAndPx.dip2px(130f),
                DpAndPx.dip2px(41f),
                DpAndPx.dip2px(52f)
            )
            animator.duration = duration
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // This start state is the same as when opening, because isOpen only changes
                    // what is shown at the end.
                    initPortraitView(false, false, true)
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Leaves the closed set visible (the small name and the open toggle) and hides
                    // the rest.
                    initPortraitView(false, false, false)
                    binding.clPersonalAssistantOpen.setPadding(0, DpAndPx.dip2px(5f), 0, DpAndPx.dip2px(5f))
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            animator.start()
        } else {
            // Sets the 41dp size and 15dp x directly, with no animator involved.
            initPortraitView(true, false, false)
        }
    }

    /**
     * 查看人像大图
     * @param isInit 是否初始化
     * @param isOpen 人像按钮是否打开
     * @param isStart 是否是动画开始
     */
    private fun initPortraitView(isInit: Boolean, isOpen: Boolean, isStart: Boolean) {
        // The screen width is used only to centre the portrait in the isInit open branch. For
        // example, a 1080px screen at density 3 gives 130dp = 390px, so x = (1080 - 390) / 2 =
        // 345px.
        val mDisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        val screenWidth = mDisplayMetrics.widthPixels
        if (isInit) {
            if (isOpen) {
                binding.mvvPersonalAssistantIconOpen.layoutParams.width = DpAndPx.dip2px(130f)
                binding.mvvPersonalAssistantIconOpen.layoutParams.height = DpAndPx.dip2px(130f)
                binding.mvvPersonalAssistantIconOpen.x = (screenWidth - DpAndPx.dip2px(130f)) / 2f
                // requestLayout is needed because editing the layoutParams fields in place does
                // not start a new layout pass by itself.
                binding.mvvPersonalAssistantIconOpen.requestLayout()
                binding.tvPersonalAssistantNameClose.visibility = View.GONE
                binding.tvPersonalAssistantNameOpen.visibility = View.VISIBLE
                binding.ivSoundOpen.visibility = View.VISIBLE
                // INVISIBLE keeps the open toggle's layout space while it is hidden.
                binding.ivOpenPersonalAssistant.visibility = View.INVISIBLE
                binding.ivClosePersonalAssistant.visibility = View.VISIBLE
                binding.viewCircle.visibility = View.VISIBLE
                // The AI create button is hidden while the portrait view reports loading and shown
                // otherwise. This is read only at the moment the open state is applied.
                if (binding.mvvPersonalAssistantIconOpen.getIsLoading()) {
                    binding.ivAiCreate.setVisibility(View.GONE)
                } else {
                    binding.ivAiCreate.setVisibility(View.VISIBLE)
                }
            } else {
                binding.mvvPersonalAssistantIconOpen.x = DpAndPx.dip2px(15f).toFloat()
                binding.mvvPersonalAssistantIconOpen.layoutParams.width = DpAndPx.dip2px(41f)
                binding.mvvPersonalAssistantIconOpen.layoutParams.height = DpAndPx.dip2px(41f)
                binding.mvvPersonalAssistantIconOpen.requestLayout()
                binding.tvPersonalAssistantNameClose.visibility = View.VISIBLE
                binding.tvPersonalAssistantNameOpen.visibility = View.GONE
                binding.ivSoundOpen.visibility = View.GONE
                binding.ivOpenPersonalAssistant.visibility = View.VISIBLE
                binding.ivClosePersonalAssistant.visibility = View.GONE
                binding.ivAiCreate.visibility = View.GONE
                binding.viewCircle.visibility = View.GONE
            }
        } else {
            if (isOpen) {
                // The start states for opening and closing are identical: all controls are GONE
                // except the open toggle, which is INVISIBLE.
                if (isStart) {
                    binding.tvPersonalAssistantNameClose.visibility = View.GONE
                    binding.tvPersonalAssistantNameOpen.visibility = View.GONE
                    binding.ivSoundOpen.visibility = View.GONE
                    binding.ivOpenPersonalAssistant.visibility = View.INVISIBLE
                    binding.ivClosePersonalAssistant.visibility = View.GONE
                    binding.ivAiCreate.visibility = View.GONE
                    binding.viewCircle.visibility = View.GONE
                } else {
                    binding.tvPersonalAssistantNameClose.visibility = View.GONE
                    binding.tvPersonalAssistantNameOpen.visibility = View.VISIBLE
                    binding.ivSoundOpen.visibility = View.VISIBLE
                    binding.ivOpenPersonalAssistant.visibility = View.INVISIBLE
                    binding.ivClosePersonalAssistant.visibility = View.VISIBLE
                    binding.viewCircle.visibility = View.VISIBLE
                    if (binding.mvvPersonalAssistantIconOpen.getIsLoading()) {
                        binding.ivAiCreate.setVisibility(View.GONE)
                    } else {
                        binding.ivAiCreate.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                if (isStart) {
                    binding.tvPersonalAssistantNameClose.visibility = View.GONE
                    binding.tvPersonalAssistantNameOpen.visibility = View.GONE
                    binding.ivSoundOpen.visibility = View.GONE
                    binding.ivOpenPersonalAssistant.visibility = View.INVISIBLE
                    binding.ivClosePersonalAssistant.visibility = View.GONE
                    binding.ivAiCreate.visibility = View.GONE
                    binding.viewCircle.visibility = View.GONE
                } else {
                    binding.tvPersonalAssistantNameClose.visibility = View.VISIBLE
                    binding.tvPersonalAssistantNameOpen.visibility = View.GONE
                    binding.ivSoundOpen.visibility = View.GONE
                    binding.ivOpenPersonalAssistant.visibility = View.VISIBLE
                    binding.ivClosePersonalAssistant.visibility = View.GONE
                    binding.ivAiCreate.visibility = View.GONE
                    binding.viewCircle.visibility = View.GONE
                }
            }
        }
    }
}
