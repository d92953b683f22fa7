package com.zaltenia.module.main.video.dialog

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Puts the parsed gold animation, with the user's pig picture when it loaded, into the double
 * reward's svgaGold on the main thread; plays it when [isPlay].
 */
class PlaySvgaCompletion(
    private val bitmap: Bitmap?,
    private val dialog: DoubleRewardDialog,
    private val isPlay: Boolean
) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        Handler(Looper.getMainLooper()).post {
            dialog.svgaGold?.let {
                it.setVideoItem(videoItem)
                if (bitmap != null) it.setImageBitmap(bitmap)
                it.stepToFrame(0, isPlay)
            }
        }
    }

    override fun onError() {}
}
