package md.medici.medici.main.documentPreview.video

import com.halilibo.bvpkotlin.BetterVideoPlayer
import com.halilibo.bvpkotlin.VideoCallback

/**
 * Every VideoCallback method is overridden with an empty body, so a subclass overrides only the
 * events it needs, as VideoPreviewFragment does for onToggleControls.
 */
open class SimpleVideoCallback : VideoCallback {
    override fun onStarted(player: BetterVideoPlayer) {
        // no impl
    }

    override fun onPaused(player: BetterVideoPlayer) {
        // no impl
    }

    override fun onPreparing(player: BetterVideoPlayer) {
        // no impl
    }

    override fun onPrepared(player: BetterVideoPlayer) {
        // no impl
    }

    override fun onBuffering(percent: Int) {
        // no impl
    }

    override fun onError(player: BetterVideoPlayer, e: Exception) {
        // no impl
    }

    override fun onCompletion(player: BetterVideoPlayer) {
        // no impl
    }

    override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) {
        // no impl
    }

    override fun onReleased(player: BetterVideoPlayer) {
        // no impl
    }
}
