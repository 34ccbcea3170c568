// Stand-in for the BetterVideoPlayer Kotlin library (com.halilibo.bvpkotlin), not served here.
package com.halilibo.bvpkotlin

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.VideoView

/**
 * A VideoView with a seek bar as its controls: a tap shows or hides them. Events go to the
 * [VideoCallback]; while playing, the position is reported to the [VideoProgressCallback].
 */
class BetterVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    /**
     * The library's control bar also holds a play/pause button and position and duration labels.
     * Here the seek bar is the only control, so playback starts only through start() or autoplay.
     */
    private val seekBar = SeekBar(context)
    private var callback: VideoCallback? = null
    private var progressCallback: VideoProgressCallback? = null
    private var autoPlay = false
    private var initialPosition = 0
    private var prepared = false

    private val progressTick = object : Runnable {
        override fun run() {
            reportProgress()
            if (videoView.isPlaying) postDelayed(this, 100)
        }
    }

    val isPlaying: Boolean get() = videoView.isPlaying

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) videoView.seekTo(progress)
            }
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        videoView.setOnClickListener {
            val showing = seekBar.visibility != VISIBLE
            seekBar.visibility = if (showing) VISIBLE else INVISIBLE
            callback?.onToggleControls(this, showing)
        }
        videoView.setOnPreparedListener { mediaPlayer ->
            prepared = true
            mediaPlayer.setOnBufferingUpdateListener { _, percent -> callback?.onBuffering(percent) }
            seekBar.max = videoView.duration
            if (initialPosition > 0) videoView.seekTo(initialPosition)
            callback?.onPrepared(this)
            reportProgress()
            if (autoPlay) start()
        }
        videoView.setOnCompletionListener {
            removeCallbacks(progressTick)
            reportProgress()
            callback?.onCompletion(this)
        }
        videoView.setOnErrorListener { _: MediaPlayer, what: Int, extra: Int ->
            removeCallbacks(progressTick)
            callback?.onError(this, Exception("Video playback failed (what=$what, extra=$extra)"))
            true
        }
    }

    fun setCallback(callback: VideoCallback) {
        this.callback = callback
    }

    fun setProgressCallback(callback: VideoProgressCallback) {
        progressCallback = callback
    }

    /** Starts playing as soon as the source is prepared. */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /** Position in milliseconds to seek to once the source is prepared. */
    fun setInitialPosition(position: Int) {
        initialPosition = position
    }

    fun setSource(uri: Uri) {
        prepared = false
        callback?.onPreparing(this)
        videoView.setVideoURI(uri)
    }

    fun start() {
        videoView.start()
        callback?.onStarted(this)
        removeCallbacks(progressTick)
        post(progressTick)
    }

    fun pause() {
        if (!videoView.isPlaying) return
        videoView.pause()
        removeCallbacks(progressTick)
        reportProgress()
        callback?.onPaused(this)
    }

    /** Pauses and goes back to the start. */
    fun stop() {
        pause()
        if (prepared) videoView.seekTo(0)
        reportProgress()
    }

    /** Frees the media player; the source must be set again to play. */
    fun release() {
        removeCallbacks(progressTick)
        videoView.stopPlayback()
        prepared = false
        callback?.onReleased(this)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(progressTick)
        super.onDetachedFromWindow()
    }

    private fun reportProgress() {
        if (!prepared) return
        seekBar.progress = videoView.currentPosition
        progressCallback?.onProgressUpdate(videoView.currentPosition, videoView.duration)
    }
}
