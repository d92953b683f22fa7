/*
 * Shows a full-screen, non-cancelable dialog that plays a one-shot SVGA animation from assets and
 * reports completion through its Listener. Completion comes either from the animation's onFinished
 * callback or from a tap on the v_touch overlay, and both paths call onSuccess and then
 * dismissAllowingStateLoss. setListener has to be called before either path fires, or onSuccess
 * goes nowhere. Back, cancel and outside taps are all disabled, so the dialog closes through these
 * two paths.
 */
package com.zaltenia.module.main.cash.dialog

import android.view.View
import android.widget.LinearLayout
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import sw.app.R

class GoldWithdrawSuccessTipgDialog : BaseDialogFragment() {
    private var listener: Listener? = null
    private var svgaHeadSuccess: SVGAImageView? = null
    private var vTouch: View? = null

    override fun getLayout(): Int {
        return R.layout.dialog_gold_withdraw_success_tip
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1.0f
    }

    override fun setHeight(): Int {
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun initView() {
        svgaHeadSuccess = view?.findViewById(R.id.svga_head_success)
        vTouch = view?.findViewById(R.id.v_touch)
        // A tap ends the dialog early with the same result as the animation finishing.
        vTouch?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onSuccess()
                dismissAllowingStateLoss()
            }
        })
        // The callback is attached before decoding starts, so it is already in place when
        // startAnimation runs inside onComplete.
        svgaHeadSuccess?.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
                listener?.onSuccess()
                dismissAllowingStateLoss()
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        }
        // Decoding is asynchronous and onError is empty, so a failed decode shows no animation and
        // leaves the overlay tap as the way to close.
        SVGAParser(requireContext()).decodeFromAssets("withdraw_start_title.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svgaHeadSuccess?.setVideoItem(videoItem)
                // One loop means a single pass, after which onFinished fires once.
                svgaHeadSuccess?.loops = 1
                svgaHeadSuccess?.startAnimation()
            }

            override fun onError() {
            }

        })
    }

    override fun initListener() {
    }

    override fun initResponseListener() {

    }

    /**
     * Returns the dialog itself so the call can be chained onto the constructor before showing.
     */
    fun setListener(listener: Listener): GoldWithdrawSuccessTipgDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface Listener {
        fun onSuccess()
    }
}
