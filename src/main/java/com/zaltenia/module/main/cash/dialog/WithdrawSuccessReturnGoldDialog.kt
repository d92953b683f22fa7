/*
 * Shows a top-gravity, full-screen, undimmed dialog for a gold return after withdrawal: it shows
 * the returned amount, counts the gold figure up from the stored balance minus that amount to the
 * stored balance, and plays coin sounds. On confirm, ten coin images tagged gold_1 to gold_10 fly
 * in a staggered sequence toward tv_gold_balance. When the tenth coin lands, the count-up runs
 * again and the dialog dismisses 200 ms later. The amount comes from the constructor or setGetGold
 * and is read in initView. The two MediaPlayers created in initView are stopped and released in
 * onDestroyView, and VideoControlEvent(1) on open and (2) on view destruction bracket the dialog.
 */
package com.zaltenia.module.main.cash.dialog

import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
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
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.getDp
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

class WithdrawSuccessReturnGoldDialog(getGold: Int) : BaseDialogFragment() {
    /**
     * Gives gold 0, so unless setGetGold runs first, both the balance text and the count-up show
     * only the stored balance.
     */
    constructor() : this(0)

    private var ivWithdrawNotice: ImageView? = null
    private var tvConfirm: TextView? = null
    private var tvGoldCount: TextView? = null
    private var tvCount: TextView? = null
    private var flRed: FrameLayout? = null
    private var flAd: FrameLayout? = null
    /**
     * Assigned in initView and stopped and released in onDestroyView, so the teardown depends on
     * initView having run.
     */
    lateinit var player: MediaPlayer
    lateinit var player1: MediaPlayer


    var rlGold: RelativeLayout? = null
    var tvGoldBalance: TextView? = null
    private var llScoreTop: LinearLayout? = null
    private var flPadding: FrameLayout? = null
    private var gold: Int = getGold
    /**
     * Main-looper handler shared by the coin stagger and the delayed dismiss.
     */
    private val handler = Handler(Looper.getMainLooper())


    override fun getLayout(): Int {
        return R.layout.dialog_withdraw_success_return_gold
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 1.0f
    }

    override fun setHeight(): Int {
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun setDimAmount(): Float {
        return 0.0f
    }

    override fun setGravity(): Int {
        return Gravity.TOP
    }

    override fun initView() {
        EventBusHelper.post(VideoControlEvent(1))
        tvCount = view?.findViewById(R.id.tv_count)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvGoldCount = view?.findViewById(R.id.tv_gold_count)
        flAd = view?.findViewById(R.id.fl_ad)
        InfoFlowAdHelper.initAd(requireActivity(), 3014, flAd)
        player = MediaPlayer.create(context, R.raw.base_coin_drop)
        player1 = MediaPlayer.create(context, R.raw.coin_play)
        view?.findViewById<RelativeLayout>(R.id.rl_red)?.visibility = View.INVISIBLE
        flPadding = view?.findViewById(R.id.fl_padding)
        llScoreTop = view?.findViewById(R.id.ll_score_top)
        tvGoldBalance = view?.findViewById(R.id.tv_gold_balance)
        flRed = view?.findViewById(R.id.fl_red)
        rlGold = view?.findViewById(R.id.rl_gold)
        ivWithdrawNotice = view?.findViewById(R.id.iv_withdraw_notice)
        // Shows the balance before the return, for example a stored 1500 with 300 returned shows
        // 1200.
        tvGoldBalance?.text = (SpUser.getGold() - this.gold).toString()
        StatusBarHelper.initGradientViewGroup(requireActivity(), flPadding)
        tvCount?.text = "${this.gold}"
        // After 500 ms, tvGoldCount counts from 1200 to 1500 in that example; this writes
        // tvGoldCount, not tvGoldBalance.
        Handler().postDelayed({
            startValueAnimator(SpUser.getGold() - this.gold, SpUser.getGold())
        }, 500)
        // MediaPlayer.create already returns a prepared player, so a prepare that throws here is
        // swallowed and start still runs.
        try {
            player1.prepare()
        } catch (_: Exception) {
        }
        player1.start()
        // The withdraw notice hides after 3 s; tvConfirm only supplies the message queue, and
        // nothing is posted if it is null.
        tvConfirm?.postDelayed({
            ivWithdrawNotice?.visibility = View.GONE
        }, 3000)
    }

    fun getGetGold(): Int {
        return gold
    }

    /**
     * Takes effect only if called before initView, which is where gold is first read.
     */
    fun setGetGold(getGold: Int) {
        this.gold = getGold
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Reveals the score bar and the coin layer before the coins start moving.
                llScoreTop?.visibility = View.VISIBLE
                flRed?.visibility = View.VISIBLE
                playAnimation()
                try {
                    player.prepare()
                } catch (_: Exception) {
                }
                player.start()
            }
        })
    }

    private fun playAnimation() {
        // 计算目标位置（tv_gold_balance 的位置）
        val targetLocation = IntArray(2)
        // The target is read once before the stagger, so every coin aims at the same screen point.
        tvGoldBalance?.getLocationOnScreen(targetLocation)

        // Coin i starts at i times 40 ms, so coin 1 starts at 40 ms and coin 10 at 400 ms; each
        // runs 500 ms, so the last lands about 900 ms after the tap.
        for (i in 1..10) {
            handler.postDelayed({
                // 获取当前金币图像的位置
                val sourceLocation = IntArray(2)
                // Each coin is found by its tag; a missing tag gives null and that coin does
                // nothing, and if gold_10 is missing the finishing branch never runs.
                val goldImgView = view?.findViewWithTag<ImageView>("gold_$i")
                goldImgView?.getLocationOnScreen(sourceLocation)

                val alphaAnimation = AlphaAnimation(1f, 0f).apply {
                    duration = 500
                    repeatCount = 0
                }
                val scaleAnimation = ScaleAnimation(
                    1f, 0.3f, 1f, 0.3f
                ).apply {
                    duration = 500
                    repeatCount = 0
                }
                // Moves by the gap between the coin and the balance text plus 10 dp on each axis;
                // with a coin at (100, 800), a target at (300, 200) and 10 dp equal to 30 px, the
                // move is (230, -570).
                val translateAnimation = TranslateAnimation(
                    0f,
                    (targetLocation[0] - sourceLocation[0] + 10.getDp()).toFloat(), 0f,
                    (targetLocation[1] - sourceLocation[1] + 10.getDp()).toFloat()
                ).apply {
                    duration = 500
                    repeatCount = 0
                }
                // Sharing the interpolator makes scale, fade and move advance in step over the
                // same 500 ms.
                val animationSet = AnimationSet(true).apply {
                    interpolator = LinearInterpolator()  // 线性插值器
                    addAnimation(scaleAnimation)
                    addAnimation(alphaAnimation)  // 透明度动画
                    addAnimation(translateAnimation)
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            // Only the tenth coin drives completion; it starts last and all
                            // durations are equal, so it ends last.
                            if (i == 10) {
                                flRed?.visibility = View.GONE
                                // Once the dialog is hidden or dismissed, isVisible is false and
                                // the count-up and the delayed dismiss are skipped.
                                if (!isVisible) return
                                startValueAnimator(SpUser.getGold() - this@WithdrawSuccessReturnGoldDialog.gold, SpUser.getGold())
                                handler.postDelayed({
                                    dismissAllowingStateLoss()
                                }, 200)
                            }
                            // View animations do not move the view itself, so each coin is hidden
                            // at the end to stop it reappearing at its start point.
                            goldImgView?.visibility = View.INVISIBLE

                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                    })
                }
                // 启动动画
                goldImgView?.startAnimation(animationSet)
            }, (i * 40).toLong())
        }
    }

    override fun initResponseListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both players are stopped and then released; afterwards VideoControlEvent(2) pairs with
        // the (1) posted in initView.
        player.stop()
        player1.stop()
        player.release()
        player1.release()
        EventBusHelper.post(VideoControlEvent(2))
    }

    /**
     * ValueAnimator.ofInt steps whole numbers from startGold to endGold over 1000 ms, and each
     * frame writes the current value to tvGoldCount.
     */
    private fun startValueAnimator(startGold: Int, endGold: Int) {
        // 创建 ValueAnimator 实例
        val valueAnimator = ValueAnimator.ofInt(startGold, endGold)

        // 设置动画时间（1000毫秒）
        valueAnimator.duration = 1000

        // 设置动画的监听器
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue
            tvGoldCount?.text = value.toString()
        }

        // 启动动画
        valueAnimator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same ad cleanup as the level dialog: the container is emptied and cleared, then the
        // info-flow ad is released.
        flAd?.removeAllViews()
        flAd = null
        AdManage.getInstance()?.releaseInfoFlowAd()
    }

}
