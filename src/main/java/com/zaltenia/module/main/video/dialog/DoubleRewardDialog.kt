/*
 * Shows a full-screen reward dialog that reports the cash and gold just credited, animates coins
 * flying into the balance labels, then dismisses itself. initView binds the views, posts
 * VideoControlEvent(1) and shows each balance minus the new reward. When gold is positive it also
 * starts an SVGA pig animation whose frame 30 rolls the gold figure up by the bonus. Tapping
 * confirm plays a coin-drop sound and launches ten staggered fly-to-balance animations. The last
 * one restores the real balances, posts MainViewEvent and dismisses through the listener.
 * onDestroyView posts VideoControlEvent(2) and releases the sound player.
 */
package com.zaltenia.module.main.video.dialog

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.InfoFlowAdHelper
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.dec2Str
import com.zaltenia.extensions.dp
import com.zaltenia.utils.AnimationUtil
import com.zaltenia.widget.OnFastClickListener
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.sw.basiclib.cache.user.SpUser

import kotlin.concurrent.thread

import sw.app.R

/**
 * cash and gold are the amounts just credited, and rewardGold is the bonus share of gold that the
 * counter rolls up at the end.
 */
class DoubleRewardDialog(
    val cash: Float, val gold: Int,
    val integeral: Int, val rewardGold: Int
) : BaseDialogFragment() {

    /**
     * Gives all-zero amounts so the framework can recreate the fragment; with gold 0, only the
     * cash line and its animation are shown.
     */
    constructor() : this(0f, 0, 0, 0)

    private var tvRedPacket: TextView? = null
    var svgaGold: SVGAImageView? = null
    private var tvGold: TextView? = null
    private var rlConfirm: RelativeLayout? = null
    private var ivRewardTip: ImageView? = null
    private var flRed: FrameLayout? = null
    private var flGold: FrameLayout? = null
    private var ivHead: ImageView? = null
    private var flAd: FrameLayout? = null
    private var llTop: LinearLayout? = null
    private var flPadding: FrameLayout? = null
    var rlRed: RelativeLayout? = null
    var rlGold: RelativeLayout? = null
    var tvRedBalance: TextView? = null
    var tvGoldBalance: TextView? = null
    /**
     * Bound to the main looper so the delayed coin animations touch views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in initView; onDestroyView checks isInitialized before releasing it.
     */
    lateinit var player: MediaPlayer

    interface Listener {
        fun onDismiss()
    }

    /**
     * Called once the cash panel's closing scale animation ends, right after the dialog is
     * dismissed.
     */
    private var listener: Listener? = null
    override fun setDimAmount() = 0f

    override fun setCancelable(): Boolean {//按物理退出取消
        return false
    }

    /**
     * With setCancelable and getCanBack also returning false, the only way out is the confirm
     * button's animation chain.
     */
    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_double_reward
    }

    override fun setWidth(): Float {
        return 1f
    }

    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setGravity(): Int {
        return Gravity.TOP
    }

    override fun initView() {
        EventBusHelper.post(VideoControlEvent(1))
        tvRedPacket = view?.findViewById(R.id.tv_red_packet)
        svgaGold = view?.findViewById<SVGAImageView>(R.id.svga_gold)
        tvGold = view?.findViewById(R.id.tv_gold)
        rlConfirm = view?.findViewById(R.id.rl_confirm)
        ivRewardTip = view?.findViewById(R.id.iv_reward_tip)
        flRed = view?.findViewById(R.id.fl_red)
        flGold = view?.findViewById(R.id.fl_gold)
        ivHead = view?.findViewById(R.id.iv_head)
        flAd = view?.findViewById(R.id.fl_ad)
        llTop = view?.findViewById(R.id.ll_top)
        flPadding = view?.findViewById(R.id.fl_padding)
        rlRed = view?.findViewById(R.id.rl_red)
        rlGold = view?.findViewById(R.id.rl_gold)
        tvRedBalance = view?.findViewById(R.id.tv_red_balance)
        tvGoldBalance = view?.findViewById(R.id.tv_gold_balance)
        StatusBarHelper.initGradientViewGroup(requireActivity(), flPadding)

        // MediaPlayer.create hands back a player that is already prepared, and it is started on
        // confirm.
        player = MediaPlayer.create(context, R.raw.base_coin_drop)

        if (gold > 0) {
            tvRedPacket?.text = "+${dec2Str(cash)}"
            // Shows only the base part first; for gold 150 and rewardGold 50 this reads +100 until
            // startValueAnimator rolls it to +150.
            tvGold?.text = "+${gold - rewardGold}"
            if (rewardGold > 0) {
                // The pool refresh event and the bonus tip appear only when part of the gold is a
                // bonus.
                EventBusHelper.post(RefreshPoolGoldEvent())
                ivRewardTip?.visibility = View.VISIBLE
                playSvga(true)
            } else {
                ivRewardTip?.visibility = View.GONE
                playSvga(false)
            }

        } else {
            tvRedPacket?.text = "+${dec2Str(cash)}"
            svgaGold?.visibility = View.GONE
            tvGold?.visibility = View.GONE
        }
        // Stored balances already include this reward, so subtracting it shows the earlier value;
        // balance 12.5 and cash 0.3 show about 12.2 until the animation ends.
        tvRedBalance?.text = "${dec2Str(SpUser.getBalance() - cash)}元"
        tvGoldBalance?.text = "${SpUser.getGold() - gold}"
        activity?.let {
            // The ad is loaded into flAd only while an activity is attached; onDestroy clears that
            // container.
            InfoFlowAdHelper.initAd(it, 3026, flAd)
        }

    }

    override fun initListener() {
        rlConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                llTop?.visibility = View.VISIBLE
                flRed?.visibility = View.VISIBLE
                flGold?.visibility = View.VISIBLE

                // Coin animations are queued before the sound starts; prepare() on a player from
                // MediaPlayer.create throws IllegalStateException, which the catch absorbs so
                // start() still runs.
                playAnimation()
                try {
                    player.prepare()
                } catch (e: Exception) {
                }

                player.start()
            }
        })

        // Same frame-30 hook as the one set in playSvga; whichever assignment runs later is the
        // one kept on svgaGold.
        svgaGold?.callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                if (frame == 30) {
                    startValueAnimator()
                }
            }

            override fun onFinished() {
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

        }
    }

    /**
     * Pig tier from 1 to 5, set by playSvga and read on the worker thread it starts.
     */
    private var correctPigLevel = 0
    private fun playSvga(isPlay: Boolean) {

        // Pick the pig image tier from the user's level
        val level = SpUser.getLevel()
        // Six levels per tier: level 14 gives tier 3 and ic_pig_13_18; negative levels and levels
        // of 31 or more fall back to tier 1.
        if (level >= 0 && level < 7) {
            correctPigLevel = 1
        } else
            if (level >= 7 && level < 13) {
                correctPigLevel = 2
            } else if (level >= 13 && level < 19) {
                correctPigLevel = 3
            } else if (level >= 19 && level < 25) {
                correctPigLevel = 4
            } else if (level >= 25 && level < 31) {
                correctPigLevel = 5
            } else {
                correctPigLevel = 1
            }


        svgaGold?.callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                if (frame == 30) {
                    startValueAnimator()
                }
            }

            override fun onFinished() {
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

        }
        try {
            // Glide's submit().get() blocks, so the bitmap is loaded off the main thread.
            thread {
                // Any failure here, including requireActivity throwing once the dialog is
                // detached, is caught and no SVGA plays.
                try {

                var bmpReplace: Bitmap?


                when (correctPigLevel) {
                    1 -> {
                        bmpReplace = Glide.with(requireActivity()).asBitmap()
                            .load(R.mipmap.ic_pig_1_6).submit().get()
                    }
                    2 -> {
                        bmpReplace = Glide.with(requireActivity()).asBitmap()
                            .load(R.mipmap.ic_pig_7_12).submit().get()
                    }
                    3 -> {
                        bmpReplace = Glide.with(requireActivity()).asBitmap()
                            .load(R.mipmap.ic_pig_13_18).submit().get()
                    }
                    4 -> {
                        bmpReplace = Glide.with(requireActivity()).asBitmap()
                            .load(R.mipmap.ic_pig_19_24).submit().get()
                    }
                    5 -> {
                        bmpReplace = Glide.with(requireActivity()).asBitmap()
                            .load(R.mipmap.ic_pig_25_30).submit().get()
                    }
                    else -> {
                        bmpReplace = Glide.with(requireActivity()).asBitmap()
                            .load(R.mipmap.ic_pig_1_6).submit().get()
                    }
                }

                // thread's block has no receiver, so this is the dialog itself; it goes to
                // PlaySvgaCompletion with the bitmap and isPlay.
                var mainthread = this
                val parser = SVGAParser(requireActivity())
                parser.decodeFromAssets(
                    "extra_bonus.svga",
                    PlaySvgaCompletion(bmpReplace, mainthread, isPlay)
                )
                } catch (e: Exception) {
                }
            }


        } catch (e: Exception) {

        }
    }

    private fun playAnimation() {

        // Target positions are read once at click time and shared by all ten coins.
        val posRedBalance = IntArray(2)
        tvRedBalance?.getLocationOnScreen(posRedBalance)
        val posGoldBalance = IntArray(2)
        tvGoldBalance?.getLocationOnScreen(posGoldBalance)

        // Coin n starts n×40 ms after the click, so the tenth starts at 400 ms and ends about 900
        // ms after the click, as each run lasts 500 ms.
        for (index in 1..10) {

            handler.postDelayed({
                var posRed = IntArray(2)
                var posGold = IntArray(2)
                // Coins are found by the layout tags red_1 to red_10 and gold_1 to gold_10; a
                // missing tag leaves null and that coin is skipped.
                var ivRed = view?.findViewWithTag<ImageView>("red_$index")
                var ivGold = view?.findViewWithTag<ImageView>("gold_$index")
                ivRed?.getLocationOnScreen(posRed)
                if (gold > 0) {
                    ivGold?.getLocationOnScreen(posGold)
                }

                val animationSetRed = AnimationSet(true)
                animationSetRed.interpolator = LinearInterpolator()

                val animationSetGold = AnimationSet(true)
                animationSetGold.interpolator = LinearInterpolator()

                // With no pivot given the scale pivots at the view's top-left corner; the red and
                // gold sets share this instance and alphaAnim.
                val scaleAnim = ScaleAnimation(1f, 0.3f, 1f, 0.3f)
                scaleAnim.duration = 500L
                scaleAnim.repeatCount = 0
                animationSetRed.addAnimation(scaleAnim)
                if (gold > 0) {
                    animationSetGold.addAnimation(scaleAnim)
                }

                val alphaAnim = AlphaAnimation(1f, 0f)
                alphaAnim.duration = 500L
                alphaAnim.repeatCount = 0
                animationSetRed.addAnimation(alphaAnim)
                if (gold > 0) {
                    animationSetGold.addAnimation(alphaAnim)
                }

                // The move is target minus own position plus 10dp; with the label at x=300, the
                // coin at x=100 and 10dp equal to 30 px, the coin moves 230 px.
                val translateAnim = TranslateAnimation(
                    0f,
                    (posRedBalance[0] - posRed[0] + 10.dp).toFloat(),
                    0f,
                    (posRedBalance[1] - posRed[1] + 10.dp).toFloat()
                )
                translateAnim.duration = 500L
                translateAnim.repeatCount = 0
                animationSetRed.addAnimation(translateAnim)

                if (gold > 0) {
                    val translateAnim1 = TranslateAnimation(
                        0f,
                        (posGoldBalance[0] - posGold[0] + 10.dp).toFloat(),
                        0f,
                        (posGoldBalance[1] - posGold[1] + 10.dp).toFloat()
                    )
                    translateAnim1.duration = 500L
                    translateAnim1.repeatCount = 0
                    animationSetGold.addAnimation(translateAnim1)
                }

                animationSetRed.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    // Only the tenth red coin ends the sequence, and only when no gold coin
                    // animation will run; otherwise the gold listener does it, so dismissal
                    // happens once.
                    override fun onAnimationEnd(p0: Animation?) {
                        ivRed?.visibility = View.GONE
                        if (index == 10 && (gold <= 0 || ivGold == null)) {
                            // scaleCash's callback dismisses the dialog and then notifies the
                            // listener.
                            rlRed?.startAnimation(AnimationUtil.scaleCash {
                                dismissAllowingStateLoss()
                                listener?.onDismiss()
                            })
                            // The labels switch to the full stored balances while the panel
                            // scales.
                            tvRedBalance?.text = "${dec2Str(SpUser.getBalance())}元"
                            tvGoldBalance?.text = "${SpUser.getGold()}"
                            EventBusHelper.post(MainViewEvent())
                        }
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })

                animationSetGold.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        // Dismissal is tied to rlRed's animation; rlGold's scale runs alongside
                        // with an empty callback.
                        if (index == 10) {
                            rlRed?.startAnimation(AnimationUtil.scaleCash {
                                dismissAllowingStateLoss()
                                listener?.onDismiss()
                            })
                            if (gold > 0) {
                                rlGold?.startAnimation(AnimationUtil.scaleCash {

                                })
                            }

                            tvRedBalance?.text = "${dec2Str(SpUser.getBalance())}元"
                            tvGoldBalance?.text = "${SpUser.getGold()}"
                            EventBusHelper.post(MainViewEvent())
                        }
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }
                })
                ivRed?.startAnimation(animationSetRed)
                if (gold > 0 && ivGold != null) {
                    ivGold?.startAnimation(animationSetGold)
                }

            }, index * 40L)
        }

    }

    /**
     * 利用ValueAnimator类实现数字滚动动画
     */
    private fun startValueAnimator() {
        // Counts from the base gold up to the total over one second; gold 150 with rewardGold 50
        // animates +100 to +150.
        val valueAnimator = ValueAnimator.ofInt(gold - rewardGold, gold)
        //动画完成时间
        valueAnimator.duration = 1000

        valueAnimator.addUpdateListener { animation ->
            //获取改变的值
            val currentValue = animation.animatedValue
            //更新TextView
            tvGold?.text = "+$currentValue"
        }
        //开启动画
        valueAnimator.start()
    }

    /**
     * Returns the dialog so the call can be chained before showing it.
     */
    fun setListener(listener: Listener): DoubleRewardDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posts the counterpart of the VideoControlEvent(1) sent in initView, even when the dialog
        // closes without confirm.
        EventBusHelper.post(VideoControlEvent(2))
        if (::player.isInitialized) {
            player.release()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        flAd?.let {
            it.removeAllViews()
            flAd = null
        }
        // Clears the ad views and releases the info-flow ad through AdManage when the fragment is
        // destroyed.
        AdManage.getInstance()?.releaseInfoFlowAd()
    }

    override fun getCanBack(): Boolean = false
    override fun initResponseListener() {
    }
}
