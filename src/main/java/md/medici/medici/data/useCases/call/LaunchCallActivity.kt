package md.medici.medici.data.useCases.call

import io.reactivex.Observable

import md.medici.medici.data.useCases.UseCase

/**
 * Opens the call screen of a chat. startCall starts (or accepts) the call at once; an incoming
 * call while the app is in the background is announced by a notification unless keyguardDismiss
 * says the user already asked for the screen (a tapped notification).
 */
data class LaunchCallActivity(
    val chatId: String,
    val startCall: Boolean = false,
    val launchWithVideo: Boolean = false,
    val incoming: Boolean = false,
    val keyguardDismiss: Boolean = false
) : UseCase<Observable<Unit>>
