/*
 * Forwards each Timber log line to Crashlytics as a breadcrumb, prefixed with a one-letter
 * priority and the tag, and records any attached throwable as a non-fatal exception.
 */
package md.medici.medici.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        try {
            FirebaseCrashlytics.getInstance().log("${getToTag(priority)}/$tag: $message")
            t?.also { FirebaseCrashlytics.getInstance().recordException(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getToTag(toTag: Int): String {
        return when (toTag) {
            Log.INFO -> "I"
            Log.DEBUG -> "D"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.VERBOSE -> "V"
            Log.ASSERT -> "A"
            else -> "U[$toTag]"
        }
    }
}
