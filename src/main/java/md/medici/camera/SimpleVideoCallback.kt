/*
 * Gives empty bodies to the VideoCallback methods, so an open subclass can override only the
 * events it cares about.
 */
package md.medici.camera

import com.halilibo.bvpkotlin.BetterVideoPlayer
import com.halilibo.bvpkotlin.VideoCallback

open class SimpleVideoCallback : VideoCallback {
    override fun onStarted(player: BetterVideoPlayer) { }
    override fun onPaused(player: BetterVideoPlayer) { }
    override fun onPreparing(player: BetterVideoPlayer) { }
    override fun onPrepared(player: BetterVideoPlayer) { }
    /**
     * onBuffering receives only the percent, with no player argument.
     */
    override fun onBuffering(percent: Int) { }
    override fun onError(player: BetterVideoPlayer, e: Exception) { }
    override fun onCompletion(player: BetterVideoPlayer) { }
    override fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean) { }
    override fun onReleased(player: BetterVideoPlayer) { }
}
