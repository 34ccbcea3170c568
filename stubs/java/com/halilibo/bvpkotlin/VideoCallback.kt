// Stand-in for the BetterVideoPlayer Kotlin library (com.halilibo.bvpkotlin), not served here.
package com.halilibo.bvpkotlin

/** Player events, each called on the main thread. */
interface VideoCallback {
    fun onStarted(player: BetterVideoPlayer)
    fun onPaused(player: BetterVideoPlayer)
    fun onPreparing(player: BetterVideoPlayer)
    fun onPrepared(player: BetterVideoPlayer)
    fun onBuffering(percent: Int)
    fun onError(player: BetterVideoPlayer, e: Exception)
    fun onCompletion(player: BetterVideoPlayer)
    fun onToggleControls(player: BetterVideoPlayer, isShowing: Boolean)
    fun onReleased(player: BetterVideoPlayer) {}
}

/** Position and duration in milliseconds, reported while the video plays. */
interface VideoProgressCallback {
    fun onProgressUpdate(position: Int, duration: Int)
}
