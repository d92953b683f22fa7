package com.zaltenia.chatgpt.view.video

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.VideoView
import java.io.File

/**
 * The portrait video frame; its corners are rounded by [setRadius] (half the width gives a circle).
 */
class MyVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var radius = 0f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }

    /** Set while the portrait's video is being fetched; nothing fetches one here yet. */
    var loading = false

    fun getIsLoading(): Boolean = loading

    val isLoading: Boolean get() = loading

    /** Download/unzip progress in percent; 100 ends the loading state. */
    var progressValue = 0f
        private set

    fun setLoading() {
        loading = progressValue < 100f
    }

    fun setProgressValue(value: Float) {
        progressValue = value
        if (value >= 100f) loading = false
    }

    /** Stops the clip and lets go of the player. */
    fun stopAndRelease() {
        videoView.stopPlayback()
    }

    fun setRadius(radius: Int) {
        this.radius = radius.toFloat()
        invalidateOutline()
    }

    /** Told when a clip is ready, has played through, or can't be played. */
    interface VideoListener {
        fun onPrepared(videoView: VideoView?)
        fun onComplete()
        fun onError()
    }

    private var loop = false
    private var volume = true
    private var listener: VideoListener? = null
    private val videoView: VideoView by lazy { VideoView(context).also { addView(it, LayoutParams(-1, -1)) } }

    fun setLoop(loop: Boolean): MyVideoView = apply { this.loop = loop }

    /** false plays the clip muted. */
    fun setVolume(volume: Boolean): MyVideoView = apply { this.volume = volume }

    fun setListener(listener: VideoListener?): MyVideoView = apply { this.listener = listener }

    /** Plays the clip at [uri] (e.g. an android.resource URI of a raw file). */
    fun setVideoUri(uri: String) {
        val listener = listener
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = loop
            if (!volume) mp.setVolume(0f, 0f)
            listener?.onPrepared(videoView)
        }
        videoView.setOnCompletionListener { listener?.onComplete() }
        videoView.setOnErrorListener { _, _, _ -> listener?.onError(); true }
        videoView.setVideoURI(android.net.Uri.parse(uri))
        videoView.start()
    }

    /**
     * Plays the portrait's clip [source] ("wait", "hi", "answer") from its unpacked folder [path];
     * a portrait whose clip isn't there (not downloaded yet) shows nothing. A clip that can't be
     * played reports onError.
     */
    fun setVideoUri(path: String?, source: String, status: Int) {
        val file = path?.let { File(it, "$source.mp4") }
        val listener = listener
        if (file == null || !file.exists()) return
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = loop
            if (!volume) mp.setVolume(0f, 0f)
            listener?.onPrepared(videoView)
        }
        videoView.setOnCompletionListener { listener?.onComplete() }
        videoView.setOnErrorListener { _, _, _ -> listener?.onError(); true }
        videoView.setVideoPath(file.absolutePath)
        videoView.start()
    }
}
