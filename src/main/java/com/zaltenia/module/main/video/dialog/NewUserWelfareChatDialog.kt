/*
 * Shows a full-screen, non-cancellable welfare dialog that plays a closed red-packet SVGA
 * animation. The packet opens either on tap or straight away when isAuto is set; opening it
 * reveals a confirm button. Confirming shows a reward video ad, and on reward ten red and ten gold
 * icons fly to the balance counters before the dialog dismisses itself. initView binds the views,
 * creates the player and starts both SVGA parses, and the handlers from initListener rely on those
 * fields. handler, player and listener are shared between the click path, the reward callback and
 * the staggered animations. The dialog posts VideoControlEvent with operate 1 when it opens and
 * operate 2 in onDestroyView.
 */
package com.zaltenia.module.main.video.dialog

import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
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
import kotlin.math.ceil

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.getDp
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.video.helper.GoldHelper
import com.zaltenia.module.main.video.helper.NewUserWelfareHelper
import com.zaltenia.utils.AnimationUtil
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.widget.CenterAlignImageSpan
import com.zaltenia.widget.OnFastClickListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.log.KLog

import sw.app.R

/**
 * When isAuto is true, the opening animation starts as soon as its SVGA file is parsed, skipping
 * the tap on the closed packet.
 */
class NewUserWelfareChatDialog(val isAuto: Boolean) : BaseDialogFragment() {

    constructor() : this(false)

    private var clOpen: ConstraintLayout? = null
    private var svgaRedPackOpening: SVGAImageView? = null
    private var svgaClose: SVGAImageView? = null
    private var tvConfirm: TextView? = null
    private var ivClose: ImageView? = null
    private var tvRedPacket: TextView? = null
    private var tvGold: TextView? = null
    private var tvMoney: TextView? = null
    private var tvRedBalance: TextView? = null
    private var tvGoldBalance: TextView? = null
    private var rlRed: RelativeLayout? = null
    private var rlGold: RelativeLayout? = null
    private var flPadding: FrameLayout? = null
    private var flRed: FrameLayout? = null
    private var flGold: FrameLayout? = null
    private var llScoreTop: LinearLayout? = null
    /**
     * Bound to the main looper so the delayed Runnables from playAnimation can touch views
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Optional; confirm is called after the last coin animation, and dismiss is called from
     * onDestroyView.
     */
    private var listener: Listener? = null
    /**
     * Assigned in initView; the reward callback calls prepare and start on it, so it must not run
     * before initView.
     */
    lateinit var player: MediaPlayer
    /**
     * Together with the overrides below, the dialog fills the screen from the top with no dim and
     * cannot be closed by back, outside touch or cancel, only by ivClose or the reward flow.
     */
    override fun getCanBack() = false
    override fun getLayout() = R.layout.dialog_new_user_welfare_chat

    override fun setWidth(): Float = 1f

    override fun setHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setDimAmount(): Float = 0f

    override fun setGravity(): Int = Gravity.TOP

    /**
     * The VideoControlEvent with operate 1 posted here is paired with the operate 2 event posted
     * in onDestroyView.
     */
    override fun initView() {
        EventBusHelper.post(
            VideoControlEvent(operate = 1)
        )
        svgaClose = view?.findViewById(R.id.svga_red_pack_close)
        svgaRedPackOpening = view?.findViewById(R.id.svga_red_pack_opening)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        clOpen = view?.findViewById(R.id.cl_red_pack_open)
        ivClose = view?.findViewById(R.id.iv_close)
        flPadding = view?.findViewById(R.id.fl_padding)
        llScoreTop = view?.findViewById(R.id.ll_score_top)
        tvRedBalance = view?.findViewById(R.id.tv_red_balance)
        tvGoldBalance = view?.findViewById(R.id.tv_gold_balance)
        rlRed = view?.findViewById(R.id.rl_red)
        rlGold = view?.findViewById(R.id.rl_gold)
        flRed = view?.findViewById(R.id.fl_red)
        flGold = view?.findViewById(R.id.fl_gold)
        tvGold = view?.findViewById(R.id.tv_gold)
        tvRedPacket = view?.findViewById(R.id.tv_red_packet)
        tvMoney = view?.findViewById(R.id.tv_money)
        // The counters start at zero while the reward labels already show the stored values; the
        // real balances are written only after the final gold animation ends.
        tvGoldBalance?.text = "0"
        tvRedBalance?.text = "0.0"
        // Built from the stored balance with a plus prefix and the 元 suffix, for example balance
        // 0.3 gives "+0.3元".
        tvRedPacket?.text = "+" + SpUser.getBalance() + "元"
        tvGold?.text = "+" + SpUser.getGold()
        tvMoney?.text = GoldHelper.getGoldMoneyString().toString()
        StatusBarHelper.initGradientViewGroup(requireActivity(), flPadding)
        // MediaPlayer.create returns an already prepared player, which is why the later prepare
        // call in the reward callback is wrapped in a try block.
        player = MediaPlayer.create(context, R.raw.base_coin_drop)
        // The close button is hidden for a logged-in user and shown otherwise; the isAuto path
        // hides it again once the open animation is parsed.
        if (SpUser.checkLogin()) {
            KLog.e()
            ivClose?.visibility = View.GONE
        } else {
            ivClose?.visibility = View.VISIBLE
        }

        // Parses the looping closed-packet animation and fills its dynamic "text" layer with the
        // logo and the app name.
        val svgaParser1 = SVGAParser(requireActivity())
        svgaParser1.decodeFromAssets(
            "new_welfare_close.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (!isAdded) return
                    val wordTextPaint = TextPaint()
                    // Text size is in pixels, since TextPaint does not scale by density.
                    wordTextPaint.textSize = 30f
                    wordTextPaint.isFakeBoldText = true
                    val logo =
                        resources.getDrawable(
                            R.mipmap.logo,
                            requireContext().theme
                        )
                    // The logo is sized to 18dp square so the image span takes a fixed size
                    // regardless of the bitmap.
                    logo.setBounds(
                        0,
                        0,
                        DpAndPx.dip2px(18f),
                        DpAndPx.dip2px(18f)
                    )
                    val dynamicEntity = SVGADynamicEntity()
                    // The two leading spaces give the image span a character to replace (index 0)
                    // and leave one space between the logo and the name; for the name "Abc" the
                    // text is "  Abc", the image covers 0..1 and the colour covers 0..5.
                    val ssb =
                        SpannableStringBuilder(
                            "  " + AppInfoUtils.getAppName(
                                activity
                            )
                        )
                    ssb.setSpan(
                        CenterAlignImageSpan(logo),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    ssb.setSpan(
                        ForegroundColorSpan(
                            resources.getColor(
                                R.color.yellow_fff4af
                            )
                        ),
                        0,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    // The centred StaticLayout is what SVGADynamicEntity draws in place of the
                    // layer keyed "text".
                    val span1: StaticLayout = StaticLayout(
                        ssb,
                        0,
                        ssb.length,
                        wordTextPaint,
                        ceil(Layout.getDesiredWidth(ssb, wordTextPaint)).toInt(),
                        Layout.Alignment.ALIGN_CENTER,
                        1.0f,
                        1.0f,
                        false
                    )
                    dynamicEntity.setDynamicText(span1, "text")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    svgaClose?.setImageDrawable(drawable)
                    // A loops value of 0 makes the SVGA view repeat the closed animation until it
                    // is hidden.
                    svgaClose?.loops = 0
                    svgaClose?.startAnimation()
                }

                // On a parse failure nothing is drawn and no other state changes.
                override fun onError() {}
            })

        val svgaParser =
            SVGAParser(requireActivity())
        svgaParser.decodeFromAssets(
            "new_welfare_open.svga",
            object : SVGAParser.ParseCompletion {
                // Builds the same logo and app-name text as the closed animation, but for the
                // one-shot opening animation.
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (!isAdded) return
                    val wordTextPaint = TextPaint()
                    wordTextPaint.textSize = 30f
                    wordTextPaint.isFakeBoldText = true
                    val logo =
                        resources.getDrawable(
                            R.mipmap.logo,
                            requireContext().theme
                        )
                    logo.setBounds(
                        0,
                        0,
                        DpAndPx.dip2px(18f),
                        DpAndPx.dip2px(18f)
                    )
                    val dynamicEntity = SVGADynamicEntity()
                    val ssb =
                        SpannableStringBuilder(
                            "  " + AppInfoUtils.getAppName(
                                activity
                            )
                        )
                    ssb.setSpan(
                        CenterAlignImageSpan(logo),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    ssb.setSpan(
                        ForegroundColorSpan(
                            resources.getColor(
                                R.color.yellow_fff4af
                            )
                        ),
                        0,
                        ssb.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    val span1: StaticLayout = StaticLayout(
                        ssb,
                        0,
                        ssb.length,
                        wordTextPaint,
                        ceil(Layout.getDesiredWidth(ssb, wordTextPaint)).toInt(),
                        Layout.Alignment.ALIGN_CENTER,
                        1.0f,
                        1.0f,
                        false
                    )
                    dynamicEntity.setDynamicText(span1, "text")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    svgaRedPackOpening?.setImageDrawable(drawable)
                    // A single loop lets SVGACallback.onFinished fire once, which reveals clOpen.
                    svgaRedPackOpening?.loops = 1
                    // Does the same as a tap on svgaClose, minus the login check.
                    if (isAuto) {
                        ivClose?.visibility = View.GONE
                        svgaClose?.visibility = View.INVISIBLE
                        svgaRedPackOpening?.visibility = View.VISIBLE
                        // Jumps to frame 0 and plays from there.
                        svgaRedPackOpening?.stepToFrame(0, true)
                    }
                }

                override fun onError() {}
            })
    }

    /**
     * Nothing to register here; all handlers are attached in initListener.
     */
    override fun initResponseListener() {}
    override fun initListener() {
        svgaClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Any user type other than 1 is sent to LoginActivity and the dialog stays open
                // unchanged.
                if (SpUser.getUserInfo().type != 1) {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                    return
                }
                // The closed packet becomes INVISIBLE rather than GONE, so the layout does not
                // shift while the opening animation plays in its place.
                svgaClose?.visibility = View.INVISIBLE
                svgaRedPackOpening?.visibility = View.VISIBLE
                svgaRedPackOpening?.stepToFrame(0, true)
            }
        })
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Saved before the ad is shown, so this flag is set even if the reward callback
                // never fires; saveWelfare is set only inside onReward.
                SpNewUserWelfare.saveWelfareAd(true)
                val adManage = AdManage.getInstance()
                adManage?.showRewardVideoAd(
                    requireActivity(),
                    1020,
                    object : RewardVideoAdCallBackImpls() {
                        // Records the reward, shows the score bar and icon containers, then starts
                        // the fly animation and the coin sound.
                        override fun onReward(swRewardBean: SwRewardBean) {
                            NewUserWelfareHelper.addNewUserWelfareAd(swRewardBean)
                            llScoreTop?.visibility = View.VISIBLE
                            flRed?.visibility = View.VISIBLE
                            flGold?.visibility = View.VISIBLE
                            playAnimation()
                            SpNewUserWelfare.saveWelfare(true)
                            if (!isAdded) return
                            try {
                                player.prepare()
                            } catch (e: Exception) {
                            }
                            player.start()
                        }
                    })
            }
        })
        // Only dismisses; listener.dismiss runs later from onDestroyView.
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        // The opening animation runs once, and on its last frame the open layout with the confirm
        // button is shown.
        svgaRedPackOpening?.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onFinished() {
                clOpen?.visibility = View.VISIBLE
            }

            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
    }

    /**
     * Reads the counter positions once, then schedules ten rounds 40 ms apart; round i animates
     * the views tagged red_i and gold_i from the layout.
     */
    private fun playAnimation() {
        val rBalance = IntArray(2)
        tvRedBalance?.getLocationOnScreen(rBalance)
        val gBalance = IntArray(2)
        tvGoldBalance?.getLocationOnScreen(gBalance)
        // Rounds start at 40, 80, … 400 ms, and each lasts 500 ms, so the last round ends about
        // 900 ms after the reward.
        for (i in 1..10) {
            handler.postDelayed({
                val rPosition = IntArray(2)
                val gPosition = IntArray(2)
                // Looked up by tag each time; a missing tag gives null, and the safe calls then
                // skip that icon.
                val redViewTag: ImageView? = view?.findViewWithTag("red_$i")
                val goldViewTag: ImageView? = view?.findViewWithTag("gold_$i")
                redViewTag?.getLocationOnScreen(rPosition)
                goldViewTag?.getLocationOnScreen(gPosition)
                val rAnimationSet = AnimationSet(true)
                rAnimationSet.interpolator = LinearInterpolator()
                val gAnimationSet = AnimationSet(true)
                gAnimationSet.interpolator = LinearInterpolator()
                // The same scale and alpha instances are added to both sets, so red and gold
                // shrink and fade together.
                val scaleAnimation = ScaleAnimation(1f, 0.3f, 1f, 0.3f)
                scaleAnimation.duration = 500
                scaleAnimation.repeatCount = 0
                rAnimationSet.addAnimation(scaleAnimation)
                gAnimationSet.addAnimation(scaleAnimation)
                val alphaAnimation = AlphaAnimation(1f, 0f)
                alphaAnimation.duration = 500
                alphaAnimation.repeatCount = 0
                rAnimationSet.addAnimation(alphaAnimation)
                gAnimationSet.addAnimation(alphaAnimation)
                // Moves the icon by the gap between its screen position and the counter's, plus a
                // 10dp offset; with the counter at x=500, the icon at x=200 and 10dp=30px, it
                // moves 330px.
                val rTranslateAnimation = TranslateAnimation(
                    0f,
                    (rBalance[0] - rPosition[0] + 10.getDp()).toFloat(),
                    0f,
                    (rBalance[1] - rPosition[1] + 10.getDp()).toFloat()
                )
                rTranslateAnimation.duration = 500
                rTranslateAnimation.repeatCount = 0
                rAnimationSet.addAnimation(rTranslateAnimation)
                val gTranslateAnimation = TranslateAnimation(
                    0f,
                    (gBalance[0] - gPosition[0] + 10.getDp()).toFloat(),
                    0f,
                    (gBalance[1] - gPosition[1] + 10.getDp()).toFloat()
                )
                gTranslateAnimation.duration = 500
                gTranslateAnimation.repeatCount = 0
                gAnimationSet.addAnimation(gTranslateAnimation)
                // Each red icon is set to GONE at the end so it does not snap back when the
                // animation ends.
                rAnimationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        redViewTag?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                // The gold sets drive the end of the sequence: round 9 posts MainViewEvent and
                // round 10 runs the final scale on rlGold.
                gAnimationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        if (i == 10) {
                            // Inside the scaleCash callback the counters get their stored values,
                            // the dialog dismisses and the listener is told to confirm.
                            rlGold?.startAnimation(AnimationUtil.scaleCash {
                                tvGoldBalance?.text = "${SpUser.getGold()}"
                                tvRedBalance?.text = "${SpUser.getBalance()}"
                                dismissAllowingStateLoss()
                                listener?.confirm()
                            })
                        }
                        if (i == 9) {
                            EventBusHelper.post(MainViewEvent())
                        }
                        // Every gold icon, including the ninth and tenth, is hidden when its own
                        // animation ends.
                        goldViewTag?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                redViewTag?.startAnimation(rAnimationSet)
                goldViewTag?.startAnimation(gAnimationSet)
            }, i.toLong() * 40)
        }
    }

    /**
     * Returns this so the call can be chained when building the dialog.
     */
    fun setListener(listener: Listener): NewUserWelfareChatDialog {
        this.listener = listener
        return this
    }

    /**
     * Implemented by the caller; confirm follows a completed reward, and dismiss follows any
     * teardown of the view.
     */
    interface Listener {
        fun dismiss()
        fun confirm()
    }

    /**
     * Runs on every teardown, whether from ivClose or from the reward flow, so the operate 2 event
     * and listener.dismiss always follow an opened dialog.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        KLog.e("devtag:::new_user_welfare:::RESUME")
        EventBusHelper.post(
            VideoControlEvent(operate = 2)
        )
        listener?.dismiss()
        if (::player.isInitialized) player.release()
    }
}
