/*
 * Builds view animations and returns them unstarted, so the caller attaches and starts each one.
 * Most are tween Animations that scale, fade or shift a view about its centre, and some fire a
 * CallBack when they end. The looping ones pair a translation with a second effect under one
 * shared CycleInterpolator. The two portrait methods return a ValueAnimator instead: on each frame
 * its update listener resizes, rounds and moves a binding's icon view from an x position read once
 * when the animator is built.
 */
package com.zaltenia.utils

import android.animation.ValueAnimator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.zaltenia.plug.CallBack
import sw.app.databinding.IncludeAssistantPaintChatMainBinding
import sw.app.databinding.IncludeChatMainBinding

/**
 * Holds no state, and every call creates a fresh animation, so calls never share a returned
 * instance.
 */
object AnimationUtil {
    /**
     * 红包关闭动画
     */
    @JvmStatic
    fun redPackCloseAnimation(): Animation {
        // Shrinks to a fifth of the view's size about its centre over one second and plays once;
        // with fillAfter left at its default, the view shows at full size again after the end.
        val scaleAnimation = ScaleAnimation(
            1f, 0.2f,
            1f, 0.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = 0
        return scaleAnimation
    }

    /**
     * 红包打开动画
     */
    @JvmStatic
    fun redPackOpenAnimation(): Animation {
        // The reverse of the closing scale: grows from a fifth to full size about the centre in
        // one second.
        val scaleAnimation = ScaleAnimation(
            0.2f, 1f,
            0.2f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = 0
        return scaleAnimation
    }

    /**
     * 缩放平缓动画
     */
    @JvmStatic
    fun scale80(): Animation {
        val scale = ScaleAnimation(
            1f, 0.9f,
            1f, 0.9f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // CycleInterpolator(3f) maps time t to sin(6πt), which runs from -1 to 1, so the scale
        // swings between 0.9 and 1.1 rather than only shrinking. That is three swings per 3000 ms
        // pass, and INFINITE repeats it until the caller clears the animation.
        scale.interpolator = CycleInterpolator(3f)
        scale.duration = 3000
        scale.repeatCount = Animation.INFINITE
        return scale
    }

    /**
     * 金币缩放动画
     */
    @JvmStatic
    fun scaleCash(callBack: CallBack): Animation {
        val scale = ScaleAnimation(
            1.1f, 1.2f,
            1.1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One sine cycle over 300 ms gives scale = 1.1 + 0.1·sin(2πt), so the view peaks at 1.2,
        // dips to 1.0 and ends back at 1.1 just before the CallBack runs.
        scale.interpolator = CycleInterpolator(1.0f)
        scale.duration = 300
        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                callBack.call()
            }

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        return scale
    }

    /**
     * 福袋关闭动画
     */
    @JvmStatic
    fun rewardCloseAnimation(callBack: CallBack): Animation {
        val scaleAnimation = ScaleAnimation(
            1f, 0.3f,
            1f, 0.3f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Reaches 30% size in half a second; callBack.call() runs from onAnimationEnd, so it only
        // happens once the shrink has finished.
        scaleAnimation.duration = 500
        scaleAnimation.repeatCount = 0
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                callBack.call()
            }

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        return scaleAnimation
    }

    /**
     * 渐显动画
     */
    @JvmStatic
    fun fadeInAnimation(duration: Long, callBack: CallBack): Animation {
        // Fades from fully transparent to opaque over the caller's duration in milliseconds, then
        // invokes the CallBack once.
        val alphaAnimation = AlphaAnimation(0f, 1.0f)
        alphaAnimation.duration = duration
        alphaAnimation.repeatCount = 0
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                callBack.call()
            }

            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
        return alphaAnimation
    }

    /**
     * 浮动移动动画
     */
    fun popAnimation(): AnimationSet {
        // Passing true makes the set's interpolator apply to every child, so the CycleInterpolator
        // assigned below drives the translation and the alpha together.
        val set = AnimationSet(true)
        // Offsets are in pixels. Under two sine cycles per 3000 ms the vertical offset is 5 -
        // 10·sin, spanning -5 to 15 px, and alpha reaches 0.8 at the sine's peaks.
        val translateAnimation =
            TranslateAnimation(0f, 0f, 5f, -5f)
        val alphaAnimation = AlphaAnimation(1.0f, 0.8f)
        // -1 equals Animation.INFINITE; the repeat count is set on each child rather than on the
        // set.
        translateAnimation.repeatCount = -1
        alphaAnimation.repeatCount = -1
        alphaAnimation.duration = 3000
        translateAnimation.duration = 3000
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.interpolator = CycleInterpolator(2f)
        return set
    }

    /**
     * 手指浮动移动动画
     */
    fun popFingerAnimation(): AnimationSet {
        val set = AnimationSet(true)
        // Drifts right and up: under the shared two-cycle sine, x spans -10 to 10 px and y spans
        // -15 to 15 px, while the scale child swings between 0.95 and 1.05.
        val translateAnimation =
            TranslateAnimation(0f, 10f, 0f, -15f)
        // alphaAnimation here holds a ScaleAnimation about the centre, not an alpha change.
        val alphaAnimation = ScaleAnimation(
            1f, 1.05f,
            1f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        translateAnimation.repeatCount = -1
        alphaAnimation.repeatCount = -1
        alphaAnimation.duration = 3000
        translateAnimation.duration = 3000
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.interpolator = CycleInterpolator(2f)
        return set
    }

    /**
     * Same structure as popFingerAnimation with a wider path: x and y each span -20 to 20 px under
     * the two-cycle sine.
     */
    fun activeFingerAnimation(): AnimationSet {
        val set = AnimationSet(true)
        val translateAnimation =
            TranslateAnimation(0f, 20f, 0f, -20f)
        val alphaAnimation = ScaleAnimation(
            1f, 1.05f,
            1f, 1.05f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        translateAnimation.repeatCount = -1
        alphaAnimation.repeatCount = -1
        alphaAnimation.duration = 3000
        translateAnimation.duration = 3000
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.interpolator = CycleInterpolator(2f)
        return set
    }

    /**
     * 竖屏的主播小窗口
     */
    fun portraitAnimation(
        binding: IncludeChatMainBinding,
        isOpen: Boolean,
        screenWidth: Int,
        bigVideoViewWidth: Int,
        smallVideoViewWidth: Int,
        smallPaddingLeft: Int
    ): ValueAnimator {
        // percent 100 is the small state and 0 the large centred one, so opening counts down,
        // closing counts up, and both use the same formulas.
        val animator: ValueAnimator =
            if (isOpen) ValueAnimator.ofInt(100, 0) else ValueAnimator.ofInt(
                0,
                100
            )
        // Captured once when the animator is built, not when it starts, so every frame
        // interpolates from this value even if the view moves before the start.
        val PaddingLeft: Float = binding.mvvPersonalAssistantIconOpen.x
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            run {
                val percent = animation.animatedValue as Int
                if (isOpen) {
                    // Integer maths: with big 400 and small 100 at percent 50, the radius is 200 -
                    // 150*50/100 = 125, half of the 250 size set below. Multiplying before
                    // dividing keeps the truncation to one step.
                    binding.mvvPersonalAssistantIconOpen.setRadius(bigVideoViewWidth / 2 - (bigVideoViewWidth / 2 - smallVideoViewWidth / 2) * percent / 100)
                    // Opening blends the captured x toward the centred position screenWidth/2 -
                    // big/2. With screenWidth 1080 and big 400 that target is 340, reached at
                    // percent 0, where the PaddingLeft term drops out.
                    binding.mvvPersonalAssistantIconOpen.x =
                        (PaddingLeft * percent / 100) + (screenWidth / 2 - bigVideoViewWidth / 2 - (screenWidth / 2 - bigVideoViewWidth / 2) * percent / 100)
                    binding.mvvPersonalAssistantIconOpen.layoutParams.width =
                        bigVideoViewWidth - ((bigVideoViewWidth - smallVideoViewWidth) * percent / 100)
                    binding.mvvPersonalAssistantIconOpen.layoutParams.height =
                        bigVideoViewWidth - ((bigVideoViewWidth - smallVideoViewWidth) * percent / 100)
                    // Changing layoutParams alone does not re-measure the view; requestLayout
                    // makes the next layout pass apply the new size.
                    binding.mvvPersonalAssistantIconOpen.requestLayout()
                } else {
                    binding.mvvPersonalAssistantIconOpen.setRadius(bigVideoViewWidth / 2 - (bigVideoViewWidth / 2 - smallVideoViewWidth / 2) * percent / 100)
                    // Closing moves linearly from the captured x at percent 0 to smallPaddingLeft
                    // at percent 100.
                    binding.mvvPersonalAssistantIconOpen.x =
                        (PaddingLeft - (PaddingLeft - smallPaddingLeft) * percent / 100)
                    binding.mvvPersonalAssistantIconOpen.layoutParams.width =
                        bigVideoViewWidth - ((bigVideoViewWidth - smallVideoViewWidth) * percent / 100)
                    binding.mvvPersonalAssistantIconOpen.layoutParams.height =
                        bigVideoViewWidth - ((bigVideoViewWidth - smallVideoViewWidth) * percent / 100)
                    binding.mvvPersonalAssistantIconOpen.requestLayout()
                }
            }
        })
        return animator
    }

    /**
     * The drawing chat's portrait: big and centred when [isOpen], else small at [smallPaddingLeft]
     * (the same path as [portraitAnimation]).
     */
    fun assistantPortraitAnimation(
        binding: IncludeAssistantPaintChatMainBinding,
        isOpen: Boolean,
        screenWidth: Int,
        bigVideoViewWidth: Int,
        smallVideoViewWidth: Int,
        smallPaddingLeft: Int
    ): ValueAnimator {
        val view = binding.mvvPersonalAssistantIconOpen
        // Same direction convention as portraitAnimation: 100 is small and 0 is big.
        val animator = if (isOpen) ValueAnimator.ofInt(100, 0) else ValueAnimator.ofInt(0, 100)
        // Read once at build time, so frames interpolate from this position rather than from
        // wherever the view sits when the animator starts.
        val startX = view.x
        animator.addUpdateListener { animation ->
            val percent = animation.animatedValue as Int
            view.setRadius(bigVideoViewWidth / 2 - (bigVideoViewWidth / 2 - smallVideoViewWidth / 2) * percent / 100)
            // One expression covers both directions and gives the same positions as the two
            // branches of portraitAnimation.
            view.x = if (isOpen) (startX * percent / 100) + (screenWidth / 2 - bigVideoViewWidth / 2 - (screenWidth / 2 - bigVideoViewWidth / 2) * percent / 100)
            else startX - (startX - smallPaddingLeft) * percent / 100
            // Width and height share one value, so the view stays square and the radius stays at
            // about half its side.
            val size = bigVideoViewWidth - ((bigVideoViewWidth - smallVideoViewWidth) * percent / 100)
            view.layoutParams.width = size
            view.layoutParams.height = size
            view.requestLayout()
        }
        return animator
    }
}
