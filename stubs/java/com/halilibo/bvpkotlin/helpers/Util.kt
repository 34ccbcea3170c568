// Stand-in for the BetterVideoPlayer Kotlin library (com.halilibo.bvpkotlin), not served here.
package com.halilibo.bvpkotlin.helpers

import java.util.Locale
import java.util.concurrent.TimeUnit

object Util {
    /** Milliseconds as "m:ss", or "h:mm:ss" from an hour on; a leading "-" when [asNegative]. */
    fun getDurationString(durationMs: Long, asNegative: Boolean): String {
        val total = TimeUnit.MILLISECONDS.toSeconds(Math.abs(durationMs))
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        val text = if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
        return if (asNegative) "-$text" else text
    }
}
