/*
 * Implements MyVideoView.VideoListener with empty bodies, so preparation, completion and errors of
 * the video cause no action.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.widget.VideoView

import com.zaltenia.chatgpt.view.video.MyVideoView

class VoiceChatPortraitVideoListener3 : MyVideoView.VideoListener {

    override fun onPrepared(videoView: VideoView?) {}

    override fun onComplete() {}

    override fun onError() {}

}
