/*
 * Shows a full-screen, top-aligned new-user reward dialog that cannot be dismissed by back press
 * or outside touch, built around two SVGA red-packet animations. `newInstance` stores the `isAuto`
 * flag in the arguments, and `initBundle` reads it back. `initView` binds the views and fills the
 * reward texts, then decodes both SVGA assets with the app logo and name drawn into them. The
 * opening animation starts either automatically when `isAuto` is set, or when a user with a token
 * taps the looping closed packet; when it finishes, the opened panel appears. From there the
 * confirm button requests a reward video, `playAnimation` flies coin images toward the balance
 * views, and `onDestroyView` posts an event and notifies the listener.
 */
package com.zaltenia.module.main.video.dialog

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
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

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.dp
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.video.helper.GoldHelper
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.widget.CenterAlignImageSpan
import com.zaltenia.widget.OnFastClickListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.log.KLog

import sw.app.R

/**
 * 新人福利
 */
class NewUserWelfareDialog : BaseDialogFragment() {
    /**
     * Kept in arguments rather than a constructor parameter so the flag survives fragment
     * recreation by the system, which restores arguments but calls the no-argument constructor.
     */
    companion object {
        fun newInstance(isAuto: Boolean): NewUserWelfareDialog {
            val dialog: NewUserWelfareDialog = NewUserWelfareDialog()
            val bundle = Bundle()
            bundle.putBoolean("key_is_auto", isAuto)
            dialog.setArguments(bundle)
            return dialog
        }
    }

    /**
     * Bound to the main looper because the delayed runnables from `playAnimation` look up and
     * animate views, which must happen on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned in `initView`, so reading it before the view is initialised throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var player: MediaPlayer

    private var svgaClose: SVGAImageView? = null
    private var svgaRedPackOpening: SVGAImageView? = null
    private var tvConfirm: TextView? = null
    private var clOpen: ConstraintLayout? = null
    private var tvRedPacket: TextView? = null
    private var tvMoney: TextView? = null
    private var ivClose: ImageView? = null
    private var flPadding: FrameLayout? = null
    /**
     * These views are internal so other code in the module can reach them; all stay null until
     * `initView` runs, or if the layout lacks the id.
     */
    internal var llScoreTop: LinearLayout? = null
    internal var tvRedBalance: TextView? = null
    internal var tvGoldBalance: TextView? = null
    internal var rlRed: RelativeLayout? = null
    internal var rlGold: RelativeLayout? = null
    internal var flRed: FrameLayout? = null
    internal var flGold: FrameLayout? = null
    internal var tvGold: TextView? = null
    internal var listener: Listener? = null
    /**
     * Defaults to true, so the opening animation plays on its own unless the caller explicitly
     * passes false.
     */
    private var isAuto: Boolean = true

    interface Listener {
        fun dismiss()
        fun confirm()
    }

    /**
     * Falls back to true both when the key is absent and, through the field default, when there
     * are no arguments; `getBoolean` with a default never returns null, so the `!!` holds.
     */
    override fun initBundle() {
        super.initBundle()
        if (getArguments() != null) {
            var it = arguments?.getBoolean("key_is_auto", true);
            isAuto = it!!
        }
    }

    override fun initResponseListener() {
    }

    override fun getLayout(): Int {
        return R.layout.dialog_new_user_welfare
    }

    override fun setWidth(): Float {
        return 1F
    }

    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }


    override fun setDimAmount(): Float {
        return 0F
    }

    override fun getCanBack(): Boolean {
        return false
    }


    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun initView() {
        // Paired with the `VideoControlEvent(2)` posted in `onDestroyView`, so every shown dialog
        // sends the two events in this order.
        EventBusHelper.post(VideoControlEvent(1))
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

        // Balances start at zero, while the reward amounts below come from `SpUser` and
        // `GoldHelper`.
        tvGoldBalance?.text = "0"
        tvRedBalance?.text = "0.0"

        tvRedPacket?.text = "+${SpUser.getBalance()}元"
        tvGold?.text = "+${SpUser.getGold()}"
        tvMoney?.text = "${GoldHelper.getGoldMoneyString()}"
        StatusBarHelper.initGradientViewGroup(requireActivity(), flPadding)
        player = MediaPlayer.create(context, R.raw.base_coin_drop)
        // Only logged-out users get the close icon; a logged-in user can leave the dialog only
        // through the reward flow.
        if (SpUser.checkLogin()) {
            KLog.e()
            ivClose?.visibility = View.GONE
        } else {
            ivClose?.visibility = View.VISIBLE
        }
        var svgaParser = SVGAParser(requireActivity())
        // SVGAParser decodes asynchronously, so `onComplete` can run after other setup, and the
        // two decodes may finish in either order.
        svgaParser.decodeFromAssets("new_welfare_close.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (!isAdded) return

                val drawable = resources.getDrawable(
                    R.mipmap.logo,
                    requireContext().theme
                )
                drawable.setBounds(0, 0, DpAndPx.dip2px(18F), DpAndPx.dip2px(18F))
                val dynamic = SVGADynamicEntity()
                // The two leading spaces matter: the image span over index 0..1 replaces the first
                // space with the 18dp logo, and the second space separates it from the app name.
                // The colour span covers the whole string.
                val ssb = SpannableStringBuilder("  ${AppInfoUtils.getAppName(activity)}")
                val span = CenterAlignImageSpan(drawable)
                ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ssb.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.yellow_fff4af)),
                    0,
                    ssb.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                var textPaint = TextPaint()
                textPaint.textSize = 30F
                textPaint.isFakeBoldText = true
                // The `StaticLayout` gives the text its centring and line breaks before SVGAPlayer
                // draws it.
                val staticLayout = StaticLayout(
                    ssb,
                    0,
                    ssb.length,
                    textPaint,
                    kotlin.math.ceil(Layout.getDesiredWidth(ssb, textPaint).toDouble()).toInt(),
                    Layout.Alignment.ALIGN_CENTER,
                    1F, 1F, false
                )
                // The key "text" names the image layer inside the SVGA file that this layout
                // replaces. A different layer name would leave the original artwork showing.
                dynamic.setDynamicText(staticLayout, "text")

                val drawable_svga = SVGADrawable(videoItem, dynamic)
                svgaClose?.setImageDrawable(drawable_svga)
                // In SVGAPlayer, a loops value of 0 means repeat forever, so the closed packet
                // keeps animating until it is hidden.
                svgaClose?.loops = 0

                svgaClose?.startAnimation();


            }

            override fun onError() {
            }
        });

        svgaParser = SVGAParser(requireActivity())
        svgaParser.decodeFromAssets("new_welfare_open.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (!isAdded) return

                val drawable = resources.getDrawable(
                    R.mipmap.logo,
                    requireContext().theme
                )
                drawable.setBounds(0, 0, DpAndPx.dip2px(18F), DpAndPx.dip2px(18F))
                val dynamic = SVGADynamicEntity()
                val ssb = SpannableStringBuilder("  ${AppInfoUtils.getAppName(activity)}")
                val span = CenterAlignImageSpan(drawable)
                ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ssb.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.yellow_fff4af)),
                    0,
                    ssb.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                var textPaint = TextPaint()
                textPaint.textSize = 30F
                textPaint.isFakeBoldText = true
                val staticLayout = StaticLayout(
                    ssb,
                    0,
                    ssb.length,
                    textPaint,
                    kotlin.math.ceil(Layout.getDesiredWidth(ssb, textPaint).toDouble()).toInt(),
                    Layout.Alignment.ALIGN_CENTER,
                    1F, 1F, false
                )
                dynamic.setDynamicText(staticLayout, "text")
                val drawable_svga = SVGADrawable(videoItem, dynamic)
                svgaRedPackOpening?.setImageDrawable(drawable_svga)
                // It plays exactly once, so `onFinished` fires a single time and reveals the
                // opened panel.
                svgaRedPackOpening?.loops = 1
                // When `isAuto` is set, this skips the tap: the close icon and closed packet are
                // hidden, and `stepToFrame(0, true)` plays from the first frame. The close icon is
                // hidden even for logged-out users.
                if (isAuto) {
                    ivClose?.visibility = View.GONE
                    svgaClose?.visibility = View.INVISIBLE
                    svgaRedPackOpening?.visibility = View.VISIBLE
                    svgaRedPackOpening?.stepToFrame(0, true)
                }


            }

            override fun onError() {
            }
        });
    }

    /**
     * 监听
     */
    override fun initListener() {
        svgaClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // This checks for an empty token, not `checkLogin()`. Without a token, only the
                // login screen opens; the dialog stays up, and the user must tap again after
                // logging in.
                if (!TextUtils.isEmpty(SpUser.getToken())) {
                    svgaClose?.visibility = View.INVISIBLE
                    svgaRedPackOpening?.visibility = View.VISIBLE
                    svgaRedPackOpening?.stepToFrame(0, true)
                } else {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
            }

        })
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The flag is saved before the ad request, so it stays set whether or not the ad
                // then shows.
                SpNewUserWelfare.saveWelfareAd(true)
                // `RewardAdCallback` receives the dialog itself, which gives it access to the
                // module-visible views and to `playAnimation`.
                AdManage.getInstance()?.showRewardVideoAd(
                    requireActivity(),
                    1020,
                    RewardAdCallback(this@NewUserWelfareDialog)
                )
            }

        })

        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // `dismissAllowingStateLoss` avoids the `IllegalStateException` that a normal
                // dismiss throws after the host has saved its state.
                dismissAllowingStateLoss();
            }
        })
        svgaRedPackOpening?.callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onPause() {

            }

            // Runs after the single loop of the opening animation, when the opened reward panel
            // replaces the animation as the next step.
            override fun onFinished() {
                clOpen?.visibility = View.VISIBLE
            }

            override fun onRepeat() {

            }

        }
    }

    /**
     * Flies ten red and ten gold coin images, found by the tags "red_1".."red_10" and
     * "gold_1".."gold_10", onto the balance texts. Each coin shrinks to 30% and fades out over
     * 500ms; a missing tag skips that coin.
     */
    internal fun playAnimation() {
        val red_location = IntArray(2)
        tvRedBalance?.getLocationOnScreen(red_location)
        val gold_location = IntArray(2)
        tvGoldBalance?.getLocationOnScreen(gold_location)

        // Start delays are j*40ms, so coin 1 starts at 40ms and coin 10 at 400ms, and the last
        // coin ends about 900ms after the call.
        for (j in 1..10) {
            handler.postDelayed({
                val imageview_location = IntArray(2)
                val gold_imageview_location = IntArray(2)
                val redImageView = view?.findViewWithTag<ImageView>("red_$j")
                val goldImageView = view?.findViewWithTag<ImageView>("gold_$j")

                redImageView?.getLocationOnScreen(imageview_location)
                goldImageView?.getLocationOnScreen(gold_imageview_location)

                val set = AnimationSet(true)
                set.setInterpolator(LinearInterpolator())
                val gold_set = AnimationSet(true)
                gold_set.setInterpolator(LinearInterpolator())
                var animation: Animation
                animation = ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f)
                animation.duration = 500 // animation duration
                animation.repeatCount = 0 // animation repeat count
                set.addAnimation(animation)
                gold_set.addAnimation(animation)

                animation = AlphaAnimation(1.0f, 0.0f)
                animation.duration = 500
                animation.repeatCount = 0
                set.addAnimation(animation)
                gold_set.addAnimation(animation)

                // This offset runs from the balance view to the coin. For example, a balance at
                // (100,50) and a coin at (300,600) give xPos=200 and yPos=550, so the coin moves
                // by (-200+10dp, -550+10dp), landing 10dp inside the balance view's top-left
                // corner.
                val xPos = -red_location[0] + imageview_location[0]
                val yPos = -red_location[1] + imageview_location[1]
                animation = TranslateAnimation(0f, -xPos.toFloat() + 10.dp, 0f, -yPos.toFloat() + 10.dp)
                animation.duration = 500
                animation.repeatCount = 0
                set.addAnimation(animation)

                val Gold_xPos = -gold_location[0] + gold_imageview_location[0]
                val Gold_yPos = -gold_location[1] + gold_imageview_location[1]
                animation = TranslateAnimation(
                    0f,
                    -Gold_xPos.toFloat() + 10.dp,
                    0f,
                    -Gold_yPos.toFloat() + 10.dp
                )
                animation.duration = 500 // animation duration
                animation.repeatCount = 0 // animation repeat count
                gold_set.addAnimation(animation)

                set.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation) {
                        redImageView?.visibility = View.GONE
                    }
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                })
                // The red coin only hides itself when it ends. The gold coin's end handling goes
                // to `CoinAnimationListener`, which gets the index j, the dialog and the gold
                // view.
                gold_set.setAnimationListener(
                    CoinAnimationListener(
                        j,
                        this@NewUserWelfareDialog,
                        goldImageView
                    )
                )
                redImageView?.startAnimation(set)
                goldImageView?.startAnimation(gold_set)
            }, j * 40L)
        }

    }

    /**
     * Returns the dialog so callers can chain it after `newInstance`.
     */
    fun setListener(listener: Listener): NewUserWelfareDialog {
        this.listener = listener
        return this
    }

    override fun setGravity(): Int {
        return Gravity.TOP
    }

    /**
     * This runs on every teardown path, including the close icon. The listener is told the dialog
     * closed, and the second video control event balances the one posted in `initView`.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.post(VideoControlEvent(2))
        if (::player.isInitialized) player.release()
        listener?.dismiss()
    }
}
