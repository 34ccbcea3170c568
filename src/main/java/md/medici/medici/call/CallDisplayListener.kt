package md.medici.medici.call

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.data.useCases.call.LaunchCallActivity
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

/**
 * Shows each incoming call CallManager reports, for the whole life of the app: the call screen
 * while the app is visible, else a ringing full-screen notification (LaunchCallActivityHandler
 * decides).
 */
@Singleton
class CallDisplayListener @Inject constructor(
    context: Context,
    callManager: CallManager,
    launchCallActivityHandler: LaunchCallActivityHandler
) {
    private val disposables = CompositeDisposable()

    init {
        // concatMap launches one call at a time, in arrival order. A failed launch completes
        // quietly, so later incoming calls are still shown.
        callManager.observeIncomingCall()
            .concatMap { chatId ->
                launchCallActivityHandler.execute(LaunchCallActivity(chatId, incoming = true))
                    .catchErrorJustComplete(null)
            }
            .subscribe()
            .addTo(disposables)
    }
}
