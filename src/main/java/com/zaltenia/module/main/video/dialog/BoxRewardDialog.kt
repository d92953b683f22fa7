/*
 * Shows a reward dialog for an opened box and animates the reward into the user's balances.
 * initView posts VideoControlEvent(1) and fills in the reward amounts and the balances as they
 * were before this reward. When gold is positive it loads a pig bitmap chosen by user level on a
 * worker thread and passes it to SvgaParseCompletion; frame 30 of the SVGA then starts a count-up
 * of the gold figure. Clicking confirm plays the coin sound and flies ten staggered icons toward
 * the balance texts. When the tenth flight ends, the final balances are shown, the dialog is
 * dismissed and the listener is told. onDestroyView posts VideoControlEvent(2).
 */
package com.zaltenia.module.main.video.dialog

import android.animation.ValueAnimator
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
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.config.Config
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.dec2Str
import com.zaltenia.extensions.getDp
import com.zaltenia.utils.AnimationUtil
import com.zaltenia.widget.OnFastClickListener
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.sw.basiclib.cache.user.SpUser
import kotlin.concurrent.thread
import sw.app.R

class BoxRewardDialog (val cash: Float, val gold: Int, val integeral: Int, val rewardGold:Int) : BaseDialogFragment() {
    /**
     * Created in initView, so the confirm click, which prepares and starts it, must only come
     * after initView has run.
     */
    lateinit var player: MediaPlayer
    /**
     * Main-looper handler that spaces out the ten icon flights in playAnimation.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Pairs with the VideoControlEvent(1) posted at the start of initView, so the two events
     * bracket the dialog's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::player.isInitialized) player.release()
        EventBusHelper.post(VideoControlEvent(2))
    }

    override fun getLayout()=R.layout.dialog_box_reward
    override fun setCanceledOnTouchOutside(): Boolean = false
    override fun setCancelable(): Boolean =false
    override fun getCanBack() = false

    /**
     * Set by playSvga from SpUser level in bands of six: 0–6 gives 1, 7–12 gives 2, up to 25–30
     * giving 5, and anything else gives 1. For example, level 14 gives 3.
     */
    private var correctPigLevel = 0
    private var flRed: FrameLayout?=null
    private var flGold:FrameLayout?=null
    private var rlConfirm:RelativeLayout?=null
    private var llTop:LinearLayout?=null
    var svgaGold:SVGAImageView?=null
    private var tvRedPacket:TextView?=null
    private  var tvGold:TextView?=null
    private var flPadding: FrameLayout? = null
    private var ivHead:ImageView?=null
    private var rlRed:RelativeLayout?=null
     var rlGold:RelativeLayout?=null
    var tvRedBalance:TextView?=null
    var tvGoldBalance:TextView?=null
    private var ivRewardTip:ImageView?=null
    override fun initView() {
        EventBusHelper.post(VideoControlEvent(1))
        tvRedPacket=view?.findViewById(R.id.tv_red_packet)
        svgaGold=view?.findViewById(R.id.svga_gold)
        tvGold=view?.findViewById(R.id.tv_gold)
        rlConfirm=view?.findViewById(R.id.rl_confirm)
        ivRewardTip=view?.findViewById(R.id.iv_reward_tip)
        flRed=view?.findViewById(R.id.fl_red)
        flGold=view?.findViewById(R.id.fl_gold)
        ivHead=view?.findViewById(R.id.iv_head)
        llTop=view?.findViewById(R.id.ll_top)
        flPadding = view?.findViewById(R.id.fl_padding)
        rlRed=view?.findViewById(R.id.rl_red)
        rlGold=view?.findViewById(R.id.rl_gold)
        tvRedBalance=view?.findViewById(R.id.tv_red_balance)
        tvGoldBalance=view?.findViewById(R.id.tv_gold_balance)
        StatusBarHelper.initGradientViewGroup(
            requireActivity(),
            flPadding
        )
        player = MediaPlayer.create(context, R.raw.base_coin_drop)
        // The gold text first shows only the base part. For example, gold 120 with rewardGold 20
        // shows +100, and startValueAnimator later counts it up to +120.
        if (gold>0){
            tvRedPacket?.text = "+${dec2Str(cash)}"
            tvGold?.text = "+${gold-rewardGold}"
            // An extra reward also triggers a pool refresh event and shows the tip image. The flag
            // passed to playSvga is handed on unchanged to SvgaParseCompletion.
            if (rewardGold>0){
                EventBusHelper.post(RefreshPoolGoldEvent())
                ivRewardTip?.visibility=View.VISIBLE
                playSvga(true)
            }else{
                ivRewardTip?.visibility=View.GONE
                playSvga(false)
            }
        }else{
            tvRedPacket?.text = "+${dec2Str(cash)}"
            svgaGold?.visibility=View.GONE
            tvGold?.visibility=View.GONE
        }
        // Shows stored totals minus this reward, so the rows read as before the reward. For
        // example, balance 5.50 with cash 0.50 shows 5.00元. playAnimation later writes the full
        // stored values.
        tvRedBalance?.text="${dec2Str(SpUser.getBalance()-cash)}元"
        tvGoldBalance?.text=(SpUser.getGold()-gold).toString()
        // The withdraw labels stay visible only when Config.OPEN_MONEY is true.
        if (!Config.OPEN_MONEY){
            view?.findViewById<TextView>(R.id.tv_red_withdraw)?.visibility=View.GONE
            view?.findViewById<TextView>(R.id.tv_gold_withdraw)?.visibility=View.GONE
        }
    }

    override fun initListener() {
        rlConfirm?.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(v: View) {
                // Reveals the containers holding the tagged icons, which stay hidden until confirm
                // is pressed.
                llTop?.visibility=View.VISIBLE
                flRed?.visibility=View.VISIBLE
                flGold?.visibility=View.VISIBLE
                playAnimation()
                try {
                    // MediaPlayer.create returns an already prepared player, so this prepare can
                    // throw IllegalStateException. The exception is swallowed so that start still
                    // runs.
                    player.prepare() //prepare 和 start 连续调用
                } catch (e: Exception) {
                    // 忽略准备阶段的异常
                }
                player.start()
            }
        })
        // playSvga installs an equivalent callback on the same view. Whichever assignment happens
        // last is kept, and both start the count-up at frame 30.
        svgaGold?.callback=object : SVGACallback{
            override fun onPause() {

            }
            override fun onFinished() {
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {
                if (frame==30)
                startValueAnimator()
            }

        }
    }

    private fun playSvga(isPlay:Boolean) {
        // Maps the stored level to one of five pig images. The else case covers negative levels
        // and levels above 30.
        correctPigLevel = when (SpUser.getLevel()) {
            in 0..6 -> 1
            in 7..12 -> 2
            in 13..18 -> 3
            in 19..24 -> 4
            in 25..30 -> 5
            else -> 1
        }
        svgaGold?.callback=object :SVGACallback{
            override fun onFinished() {
            }

            override fun onPause() {
            }

            override fun onRepeat() {
            }

            // Fires once per playback as frame 30 is stepped, starting the one-second count-up of
            // the gold text.
            override fun onStep(frame: Int, percentage: Double) {
                if (frame==30){
                    startValueAnimator()
                }
            }

        }
        try {
            // Glide's submit().get() blocks until the bitmap is ready, so loading and SVGA parsing
            // run on a new thread rather than the main thread.
            thread {
                try {
                // The else branch loads the same image as level 1, since correctPigLevel is only
                // ever 1 to 5.
                val bitmap = when (correctPigLevel) {
                    1 -> Glide.with(requireActivity()).asBitmap()
                        .load(R.mipmap.ic_pig_1_6)
                        .submit().get()

                    2 -> Glide.with(requireActivity()).asBitmap()
                        .load(R.mipmap.ic_pig_7_12)
                        .submit().get()

                    3 -> Glide.with(requireActivity()).asBitmap()
                        .load(R.mipmap.ic_pig_13_18)
                        .submit().get()

                    4 -> Glide.with(requireActivity()).asBitmap()
                        .load(R.mipmap.ic_pig_19_24)
                        .submit().get()

                    5 -> Glide.with(requireActivity()).asBitmap()
                        .load(R.mipmap.ic_pig_25_30)
                        .submit().get()

                    else -> Glide.with(requireActivity()).asBitmap()
                        .load(R.mipmap.ic_pig_1_6)
                        .submit().get()
                }
                //decode an SVGAVideoEntity from an assets file.
                val parser = SVGAParser(requireActivity())
                // Parses extra_bonus.svga from assets and hands the pig bitmap, this dialog and
                // isPlay to SvgaParseCompletion.
                parser.decodeFromAssets("extra_bonus.svga",SvgaParseCompletion(bitmap, this@BoxRewardDialog,isPlay))
                } catch (e: java.lang.Exception) {
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    private fun playAnimation() {
        // Target screen positions of the two balance texts are read once, before any icon starts
        // moving.
        val redLocation= IntArray(2)
        tvRedBalance?.getLocationOnScreen(redLocation)
        val goldLocation= IntArray(2)
        tvGoldBalance?.getLocationOnScreen(goldLocation)
        (1..10).forEach {i->
            handler.postDelayed(
                {
                    val redPosition= IntArray(2)
                    val goldPosition= IntArray(2)
                    val diamondPosition= IntArray(2)
                    // Icons are looked up by tags red_1…red_10, gold_1… and diamond_1… in the
                    // layout. A missing tag leaves that icon null and skipped.
                    val ivRed=view?.findViewWithTag<ImageView>("red_$i")
                    val ivGold=view?.findViewWithTag<ImageView>("gold_$i")
                    val ivDiamond=view?.findViewWithTag<ImageView>("diamond_$i")
                    ivRed?.getLocationOnScreen(redPosition)
                    if (gold>0) {
                        ivGold?.getLocationOnScreen(goldPosition)
                    }
                    ivDiamond?.getLocationOnScreen(diamondPosition)
                    //缩放，透明，位移动画
                    val redSet=AnimationSet(true)
                    redSet.interpolator=LinearInterpolator()
                    // Despite its name, this set drives the gold icon. It reuses the same scale
                    // and alpha instances added to redSet.
                    val redAnimationSet=AnimationSet(true)
                    redAnimationSet.interpolator=LinearInterpolator()
                    val scaleAnimation=ScaleAnimation(
                        1f,  //X轴开始缩放比例
                        0.3f,  //X轴结束的缩放比例
                        1f,  //Y轴开始的缩放比例
                        0.3f //Y轴结束的缩放比例
                    )
                    scaleAnimation.duration=500L
                    scaleAnimation.repeatCount=0
                    redSet.addAnimation(scaleAnimation)
                    if (gold>0) {
                        redAnimationSet.addAnimation(scaleAnimation)
                    }

                    val alphaAnimation=AlphaAnimation(1f,0f)
                    alphaAnimation.duration=500L
                    alphaAnimation.repeatCount=0
                    redSet.addAnimation(alphaAnimation)
                    if (gold>0) {
                        redAnimationSet.addAnimation(alphaAnimation)
                    }

                    // Each offset is target minus icon position plus getDp(10). For example, a
                    // target x of 300, an icon x of 100 and getDp(10) of 30 move the icon 230 px
                    // right.
                    val translateAnimation=TranslateAnimation(
                        0f, //X轴开始位置
                        (redLocation[0]-redPosition[0]+getDp(10)).toFloat(),  //X轴结束位置
                        0f, //Y轴开始位置
                        (redLocation[1]-redPosition[1]+getDp(10)).toFloat() //Y轴结束位置
                    )
                    translateAnimation.duration=500L
                    translateAnimation.repeatCount=0
                    redSet.addAnimation(translateAnimation)
                    if (gold>0) {
                        // The gold icon gets its own translation toward the gold balance, built
                        // only when gold is positive, since goldPosition is only read then.
                        val translateAnimation=TranslateAnimation(
                            0f, //X轴开始位置
                            (goldLocation[0]-goldPosition[0]+getDp(10)).toFloat(),  //X轴结束位置
                            0f, //Y轴开始位置
                            (goldLocation[1]-goldPosition[1]+getDp(10)).toFloat() //Y轴结束位置
                        )
                        translateAnimation.duration=500L
                        translateAnimation.repeatCount=0
                        redAnimationSet.addAnimation(translateAnimation)
                    }
                    redSet.setAnimationListener(object : Animation.AnimationListener{
                        override fun onAnimationStart(animation: Animation?) {

                        }
                        override fun onAnimationEnd(animation: Animation?) {
                            // The icon is hidden at the end because a view animation without
                            // fillAfter would snap it back to its start position.
                            ivRed?.visibility=View.GONE
                        }
                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    })
                    val goldListener = object : Animation.AnimationListener{
                        override fun onAnimationStart(animation: Animation?) {

                        }
                        override fun onAnimationEnd(animation: Animation?) {
                            // Only the tenth flight triggers the finish. It scales the
                            // balance rows, writes the full stored balances and posts
                            // MainViewEvent. Dismissal and listener.onDismiss run in the callback
                            // passed to AnimationUtil.scaleCash for rlRed.
                            if (i==10){
                                rlRed?.startAnimation(
                                    AnimationUtil.scaleCash {
                                        dismissAllowingStateLoss()
                                        listener?.onDismiss()
                                    }
                                )
                                if (gold>0) {
                                    rlGold?.startAnimation(
                                        AnimationUtil.scaleCash {
                                        }
                                    )
                                }
                                tvRedBalance?.text="${dec2Str(SpUser.getBalance())}元"
                                tvGoldBalance?.text=SpUser.getGold().toString()
                                EventBusHelper.post(MainViewEvent())
                            }
                            // Diamond icons are never animated; each is hidden when its matching
                            // gold flight ends.
                            ivDiamond?.visibility=View.GONE
                        }
                        override fun onAnimationRepeat(animation: Animation?) {

                        }
                    }
                    redAnimationSet.setAnimationListener(goldListener)
                    ivRed?.startAnimation(redSet)
                    if (gold>0) {
                        // The gold set is started only when gold is positive; otherwise the
                        // finishing step above runs once the red flight has had time to end.
                        ivGold?.startAnimation(redAnimationSet)
                    } else {
                        handler.postDelayed({ goldListener.onAnimationEnd(redAnimationSet) }, redSet.duration)
                    }
                },(i*40).toLong()
            )
        }
    }

    private fun startValueAnimator() {
        // Counts tvGold from the base amount up to the full gold over one second. For example, 100
        // → 120 when rewardGold is 20.
        val valueAnimator = ValueAnimator.ofInt(gold-rewardGold,gold)
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener {
            tvGold?.text = "+${it.animatedValue}"
        }
        valueAnimator.start()
    }

    /**
     * Optional; invoked from the finishing step right after dismissAllowingStateLoss.
     */
    private var listener: Listener?=null
    /**
     * Returns this so the listener can be set while building the dialog.
     */
    fun setListener(listener: Listener): BoxRewardDialog {
        this.listener = listener
        return this
    }

    interface Listener{
        fun onDismiss()
    }
    /**
     * Together with the width, height and dim overrides, this makes the dialog a full-screen
     * overlay anchored at the top, with no dimming behind it.
     */
    override fun setGravity()= Gravity.TOP
    override fun setWidth()=1.0f
    override fun setHeight()=ViewGroup.LayoutParams.MATCH_PARENT
    override fun setDimAmount()=0f
    override fun initResponseListener() {
    }
}
