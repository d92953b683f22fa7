package com.zaltenia.chatgpt.core.subscription.dialog

import androidx.lifecycle.ViewModelProvider

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.subscription.SubscriptionViewModel
import com.zaltenia.chatgpt.core.text_video.score.ScoreViewModel
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import sw.app.R

/**
 * payInfoStr is the order handle passed to the query. payType true queries Alipay; false queries
 * WeChat. isScore true queries a points order through the screen's ScoreViewModel.
 */
class PayDialog(var payInfoStr:String,var payType:Boolean,var isScore:Boolean=false) : BaseDialogFragment() {
    constructor() : this("", false)

    private var svgaWait: SVGAImageView?=null
    private var listener:OppositeListener?=null
    private var viewModel:SubscriptionViewModel?=null
    private var scoreViewModel:ScoreViewModel?=null
    private var count=0
    private var canQuery=true
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout()= R.layout.dialog_pay

    override fun initView() {
        // Scoped to the activity, so the query results arrive on the ViewModel shared with the
        // subscription screen (or the points screen's ScoreViewModel).
        if (isScore) scoreViewModel=ViewModelProvider(requireActivity())[ScoreViewModel::class.java]
        else viewModel=ViewModelProvider(requireActivity())[SubscriptionViewModel::class.java]
        svgaWait = view?.findViewById(R.id.svga_wait)
        val parser = SVGAParser(requireContext())
        parser.decodeFromAssets(
            "waiting.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaWait?.setVideoItem(videoItem)
                    // loops 0 makes the waiting animation repeat until the dialog is dismissed.
                    // onRepeat below depends on this.
                    svgaWait?.loops=0
                    svgaWait?.stepToFrame(0, true)
                }

                override fun onError() {

                }

            },
        )
    }

    override fun setWidth()= 0.8f

    override fun getCanBack()=false

    override fun initListener() {
        // If svgaWait was not found, no callback is set and the order is never queried.
        svgaWait?.setCallback(object :SVGACallback{
            override fun onRepeat() {
                count++
                if (count>=4){
                    if (canQuery){
                        canQuery=false
                        if (payType){
                            viewModel?.queryAlipayOrder(payInfoStr)
                            scoreViewModel?.queryAlipayOrder(payInfoStr)
                        }else{
                            viewModel?.queryWxOrder(payInfoStr)
                            scoreViewModel?.queryWxOrder(payInfoStr)
                        }
                    }

                }

            }

            override fun onFinished() {

            }

            override fun onPause() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        })

    }

    override fun initResponseListener() {
        // Each result of this dialog's own query closes the dialog first (an earlier attempt's
        // result, handed over at once, is passed by). A non-null result calls onConfirm; a null
        // result calls onCancel.
        (viewModel?.queryWxOrderResult ?: scoreViewModel?.queryWxOrderResult)?.observe(this){
            if (canQuery) return@observe
            dismissAllowingStateLoss()
            it?.let {
                listener?.onConfirm()
            }?:kotlin.run {
                listener?.onCancel()
            }
        }
        (viewModel?.queryAlipayOrderResult ?: scoreViewModel?.queryAlipayOrderResult)?.observe(this){
            if (canQuery) return@observe
            dismissAllowingStateLoss()
            it?.let {
                listener?.onConfirm()
            }?:kotlin.run {
                listener?.onCancel()
            }
        }
    }

    override fun setCancelable()=false

    override fun setCanceledOnTouchOutside()=false
    fun setListener(l:OppositeListener):PayDialog{
        listener=l
        return this
    }
}
