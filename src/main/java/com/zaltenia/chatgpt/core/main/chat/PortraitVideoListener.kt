/*
 * Portrait video listener: completion calls setPortraitStatus(0), a playback error reruns
 * downLoadAndUnZipMp4 for the currently selected index, and prepare does nothing.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.widget.VideoView

import com.zaltenia.chatgpt.view.video.MyVideoView

class PortraitVideoListener(fragment: ChatFragment) : MyVideoView.VideoListener {
    private val fragment = fragment
    override fun onPrepared(videoView: VideoView?) {
    }

    override fun onComplete() {
        fragment.setPortraitStatus(0)
    }

    override fun onError() {
        fragment.downLoadAndUnZipMp4(fragment.nowPortraitItemIndex)
    }
}
