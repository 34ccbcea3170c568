/*
 * Classifies throwables for error handling and turns them into user-facing text. Network detection
 * walks down the cause chain, passing through MediciException network or unknown errors and
 * RuntimeException wrappers, until it reaches a socket, timeout, unknown-host or errno exception.
 * getDisplayedMessage falls back to that check for any type it does not map directly.
 */
package md.medici.medici.utils.extensions

import android.content.Context
import android.system.ErrnoException

import com.stripe.android.exception.StripeException

import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import md.medici.medici.R
import md.medici.medici.utils.FacebookException
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorMessage
import md.medici.medici.utils.getErrorMessage

/**
 * The two wrapper checks come first; each one only recurses into the cause, so the walk ends with
 * false when it reaches a null cause.
 */
fun Throwable.causedByNetwork(): Boolean = when {
    (this as? MediciException).causedByNetwork() -> {
        true
    }

    (this as? RuntimeException).causedByNetwork() -> {
        true
    }

    this is SocketException
        || this is SocketTimeoutException
        || this is UnknownHostException
        || this is ErrnoException -> true

    else -> false
}

// Only network and unknown errors are checked, and only through their cause
fun MediciException?.causedByNetwork(): Boolean = when (this) {
    is MediciException.NetworkError, is MediciException.UnknownError -> this?.cause?.causedByNetwork() == true
    else -> false
}

fun RuntimeException?.causedByNetwork(): Boolean {
    return this?.cause?.causedByNetwork() == true
}

fun Throwable.isInterrupted(): Boolean {
    // An IOException counts as interrupted only when its message reports a cancellation.
    return this is InterruptedException || this is IOException && isCancelled()
}

fun IOException.isCancelled(): Boolean {
    val message = message ?: return false
    // Matching is case-insensitive and accepts both spellings; an IOException with a null message
    // is never treated as cancelled.
    return message.contains("Canceled", true) || message.contains("Cancelled", true)
}

fun Throwable.getDisplayedMessage(context: Context): String? {
    return when (this) {
        is MediciException.ApiError -> {
            getErrorMessage()
        }
        is MediciException.ValidationError -> {
            getErrorMessage()
        }
        is MediciException.ValidationError2 -> {
            errorMessage(context, null)
        }
        is MediciException.LocalError -> {
            message
        }
        is MediciException.BiometricError -> {
            message
        }
        is StripeException -> {
            message
        }
        is FacebookException -> context.getString(R.string.facebook_authorization_failed)
        else -> {
            // Unmapped throwables get the generic network message only when they are
            // network-caused; otherwise the result is null, leaving the caller to choose a
            // fallback.
            when {
                causedByNetwork() -> context.getString(R.string.network_error_occurred)
                else -> null
            }
        }
    }
}
