/*
 * Plays a one-shot success animation at full width and closes itself when the animation ends.
 * initView decodes the asset asynchronously. When decoding completes, it starts playback from
 * frame 0 and posts a RefreshChatEvent on the event bus. The callback set in initListener
 * dismisses the dialog on onFinished, and back and outside touch are disabled, so the end of the
 * animation is the normal way out.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.event.RefreshChatEvent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.interfaces.SingleListener

import sw.app.R

class VipOpenSuccessDialog : BaseDialogFragment() {
    private var svgaSuccess: SVGAImageView?=null
    private var listener:SingleListener?=null
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_vip_open_success
    }

    override fun initView() {
        svgaSuccess = view?.findViewById(R.id.svga_open_success)
        val parser = SVGAParser(requireContext())
        parser.decodeFromAssets(
            "open_vip_success.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaSuccess?.setVideoItem(videoItem)
                    // loops = 1 plays the animation once, which is what lets onFinished fire and
                    // close the dialog; 0 would loop without end, as the waiting animation in
                    // PayDialog does.
                    svgaSuccess?.loops=1
                    svgaSuccess?.stepToFrame(0, true)
                    // The event is posted from the decode callback, so it goes out only once the
                    // animation is ready to play.
                    EventBusHelper.post(RefreshChatEvent())
                }

                override fun onError() {

                }

            },
        )
    }

    override fun setWidth(): Float {
        return 1.0f
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun initListener() {
        svgaSuccess?.setCallback(object :SVGACallback{
            override fun onFinished() {
                dismissAllowingStateLoss()
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        })

    }

    override fun initResponseListener() {

    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }
    fun setListener(l:SingleListener):VipOpenSuccessDialog{
        listener=l
        return  this
    }
}
