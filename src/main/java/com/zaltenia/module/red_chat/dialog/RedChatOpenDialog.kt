/*
 * Shows a full-width dialog that cannot be cancelled, in which the user opens a chat red packet by
 * watching a reward video, records the result and then plays an opening animation. The packet data
 * comes in through newInstance's arguments and is read back in initBundle. The result observers
 * then change it in place before handing it to the view model's updateRedChatInfoToDetail. A tap
 * on the looping closed-packet animation picks an ad flow by redType, and a successful detail
 * update swaps to the one-shot opening animation, whose end passes the bean to the Listener and
 * closes the dialog.
 */
package com.zaltenia.module.red_chat.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.data.bean.RedChatInfoBean
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.red_chat.RedChatViewModel
import com.zaltenia.widget.OnFastClickListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import sw.app.R

/**
 * 聊天界面开红包提示弹窗
 */
class RedChatOpenDialog : BaseDialogFragment() {

    companion object {
        /**
         * The bean is stored as Serializable under the same key initBundle reads, so it travels
         * with the fragment arguments.
         */
        fun newInstance(bean: RedChatInfoBean): RedChatOpenDialog {
            val dialog = RedChatOpenDialog()
            val bundle = Bundle()
            bundle.putSerializable("key_red_chat_info", bean)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Scoped to this fragment by ViewModelProvider(this) in initView and null until then, so every
     * use goes through safe calls.
     */
    internal var viewModel: RedChatViewModel? = null

    /**
     * Optional and set through setListener; it is only called once the opening animation finishes,
     * and it receives the updated bean.
     */
    private var listener: Listener? = null

    //拿到的红包数据
    private var bean: RedChatInfoBean? = null

    //关闭红包动画
    private var svgaRedPackClose: SVGAImageView? = null

    //开红包动画
    private var svgaRedPackOpening: SVGAImageView? = null

    //红包关闭图标
    private var ivClose: ImageView? = null

    /**
     * Only used for the generated quotas of the other two packet slots.
     */
    private val random = Random()

    override fun getLayout(): Int {
        return R.layout.dialog_new_user_welfare
    }

    /**
     * Going by these overrides, back press, cancel and outside touch are all refused, so the
     * dialog closes only through the close icon or the end of the opening animation.
     */
    override fun getCanBack(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1f
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setListener(listener: Listener): RedChatOpenDialog {
        this.listener = listener
        return this
    }

    override fun initBundle() {
        super.initBundle()
        arguments?.let {
            // Stays null if the argument is missing; the click handler then matches no branch and
            // the observers skip the update call.
            bean = it.getSerializable("key_red_chat_info") as RedChatInfoBean?
        }
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(RedChatViewModel::class.java)

        svgaRedPackClose = view?.findViewById(R.id.svga_red_pack_close)
        svgaRedPackOpening = view?.findViewById(R.id.svga_red_pack_opening)
        ivClose = view?.findViewById(R.id.iv_close)

        // The closed-packet animation loops without end (loops = 0) as soon as it decodes; a
        // decode error is ignored.
        val parser1 = SVGAParser(requireActivity())
        parser1.decodeFromAssets("bonus_circle.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaRedPackClose?.setVideoItem(videoItem)
                svgaRedPackClose?.loops = 0
                svgaRedPackClose?.startAnimation()
            }

            override fun onError() {
            }
        })

        // The opening animation is only loaded here, not started; it is played once from the
        // updateRedChatInfoToDetailResult observer.
        val parser2 = SVGAParser(requireActivity())
        parser2.decodeFromAssets("bonus_open.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaRedPackOpening?.setVideoItem(videoItem)
            }

            override fun onError() {
            }
        })
    }

    override fun initListener() {
        svgaRedPackClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Each red type shows the same reward-video placement with a different callback,
                // gated by its own limit.
                when (bean?.redType) {
                    1 -> {
                        // Type 1 plays only while SpUser.getRedPacketVideoTime is below 20; at 20
                        // or more only a toast is shown.
                        if (SpUser.getRedPacketVideoTime() < 20f) {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(
                                    requireActivity(),
                                    1030,
                                    redPacketAdCallback(this@RedChatOpenDialog)
                                )
                        } else {
                            ToastUtil.show("今天领太多红包福利啦，明天再来吧")
                        }
                    }
                    2 -> {
                        // Tries task slots -1, 0 and 1 in that order and uses the first whose
                        // progress is below its max, e.g. pro(-1)=5 with max 5 moves on to slot 0.
                        // With all three full, only the toast is shown.
                        if (SpTask.getTaskPro(-1) < SpTask.getTaskMax(-1)) {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(
                                    requireActivity(),
                                    1030,
                                    taskAdCallback(this@RedChatOpenDialog)
                                )
                        } else if (SpTask.getTaskPro(0) < SpTask.getTaskMax(0)) {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(
                                    requireActivity(),
                                    1030,
                                    taskZeroAdCallback(this@RedChatOpenDialog)
                                )
                        } else if (SpTask.getTaskPro(1) < SpTask.getTaskMax(1)) {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(
                                    requireActivity(),
                                    1030,
                                    taskOneAdCallback(this@RedChatOpenDialog)
                                )
                        } else {
                            ToastUtil.showAtCenter("今日领福利总数已达上限，请明日再来吧~")
                        }
                    }
                    3 -> {
                        // Same cap of 20 as type 1, but checked against the diamond video count.
                        if (SpUser.getDiamondVideoTime() < 20f) {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(
                                    requireActivity(),
                                    1030,
                                    diamondAdCallback(this@RedChatOpenDialog)
                                )
                        } else {
                            ToastUtil.show("今天领太多钻石福利啦，明天再来吧")
                        }
                    }
                }
            }
        })
        // The only user-driven way out, since back and outside touches are refused.
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        // Fires after the single loop set in the update observer.
        svgaRedPackOpening?.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onFinished() {
                // The listener only hears about the packet when both bean and listener are
                // present; the dialog is dismissed either way.
                if (bean != null) {
                    if (listener != null) {
                        listener?.confirm(this@RedChatOpenDialog.bean!!)
                    }
                }
                dismissAllowingStateLoss()
            }

            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
    }

    override fun initResponseListener() {
        // All observers are tied to this fragment's lifecycle; the three reward observers end in
        // the same updateRedChatInfoToDetail call, whose result starts the animation.
        viewModel?.addCashGetPacketResult?.observe(this, Observer { it ->
            if (it != null) {
                // Posted for any non-null result, before the type is checked.
                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                // The pool refresh is only posted for a cpm strictly above 16000.0.
                if (it.cpm > 16000.0) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }
                when (it.type) {
                    // Only types 6, 7 and 9 fill the bean; any other type just posts the events
                    // above.
                    6, 7, 9 -> {
                        // A gold amount below 1 leaves the bean untouched and skips the update, so
                        // the packet stays closed.
                        if (it.getGold < 1) {
                            ToastUtil.showAtCenter("网络异常，请稍后重试")
                        } else {
                            // The current user takes slot 3 with the real amount.
                            bean?.user3Id = SpUser.getUserInfo().userId
                            bean?.user3Head = SpUser.getUserInfo().imgUrl!!
                            bean?.user3Name = SpUser.getUserInfo().name!!
                            bean?.user3Quota = it.getGold.toString()
                            // 10 + nextInt(278) gives 10..287, and times 10 gives 100..2870 in
                            // steps of 10, e.g. nextInt 42 gives 520.
                            bean?.user1Quota = ((10 + random.nextInt(278)) * 10).toString()
                            bean?.user2Quota = ((10 + random.nextInt(278)) * 10).toString()
                            // Status 2 is set before the update call so the saved detail carries
                            // it.
                            bean?.status = 2
                            if (bean != null) {
                                viewModel?.updateRedChatInfoToDetail(
                                    requireContext(),
                                    bean!!
                                )
                            }
                        }
                    }
                }
            }
        })

        viewModel?.addDiamondResult?.observe(this, Observer { it ->
            if (it != null) {
                bean?.user3Id = SpUser.getUserInfo().userId
                bean?.user3Head = SpUser.getUserInfo().imgUrl!!
                bean?.user3Name = SpUser.getUserInfo().name!!
                bean?.user3Quota = it.getIntegral.toString()
                // Diamond quotas use the same 10..287 range without the factor 10, e.g. nextInt 42
                // gives 52.
                bean?.user1Quota = (10 + random.nextInt(278)).toString()
                bean?.user2Quota = (10 + random.nextInt(278)).toString()
                bean?.status = 2
                if (bean != null) {
                    viewModel?.updateRedChatInfoToDetail(
                        requireContext(),
                        bean!!
                    )
                }
            }
        })

        viewModel?.addRedEnvelopeGroupResult?.observe(this, Observer { it ->
            if (it != null) {
                bean?.user3Id = SpUser.getUserInfo().userId
                bean?.user3Head = SpUser.getUserInfo().imgUrl!!
                bean?.user3Name = SpUser.getUserInfo().name!!
                bean?.user3Quota = it.getAmount.toString()
                bean?.user1Quota =
                    BigDecimal(ThreadLocalRandom.current().nextDouble(0.5, 188.0))
                        .divide(BigDecimal(1), 2, RoundingMode.DOWN).toDouble()
                        .toString()
                bean?.user2Quota =
                    BigDecimal(ThreadLocalRandom.current().nextDouble(0.5, 188.0))
                        .divide(BigDecimal(1), 2, RoundingMode.DOWN).toDouble()
                        .toString()
                bean?.status = 2
                if (bean != null) {
                    viewModel?.updateRedChatInfoToDetail(
                        requireContext(),
                        bean!!
                    )
                }
            }
        })

        // Only a true first element of the pair starts the opening; false leaves the closed packet
        // showing.
        viewModel?.updateRedChatInfoToDetailResult?.observe(this, Observer { it ->
            if (it.first) {
                // Hiding the close icon and closed packet stops further taps and ads while the
                // opening plays.
                ivClose?.visibility = View.INVISIBLE
                svgaRedPackClose?.visibility = View.INVISIBLE
                svgaRedPackOpening?.visibility = View.VISIBLE
                svgaRedPackOpening?.loops = 1
                // Restarts from frame 0 and plays, so the one loop reaches onFinished.
                svgaRedPackOpening?.stepToFrame(0, true)
            }
        })
    }

    /**
     * Implemented by the caller to receive the filled bean after the opening animation.
     */
    interface Listener {
        fun confirm(redChatInfoBean: RedChatInfoBean)
    }
}
