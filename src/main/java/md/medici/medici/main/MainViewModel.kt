/*
 * Backs the main screen. On creation it counts the launch and sends the device's push token to the
 * server in the background. It also exposes one-shot checks that may yield an Intent for the
 * screen to start (custom-rate interstitial, Stripe requirements). It holds the selected tab, a
 * shared activity indicator and one last-read id stream per in-app message type. Chat websockets
 * are started through loadChatWebsocketsServers and closed when the ViewModel is cleared.
 */
package md.medici.medici.main

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import kotlin.Unit

import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.dto.Interstitial
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosing
import md.medici.medici.data.useCases.chat.ChatWebSocketsClosingHandler
import md.medici.medici.data.useCases.chat.ChatWebsockets
import md.medici.medici.data.useCases.chat.ChatWebsocketsHandler
import md.medici.medici.data.useCases.customRates.CheckCustomRateFeatureShown
import md.medici.medici.data.useCases.customRates.CustomRateFeatureShownHandler
import md.medici.medici.data.useCases.customRates.LaunchInterstitial
import md.medici.medici.data.useCases.customRates.LaunchInterstitialHandler
import md.medici.medici.data.useCases.device.GetPushToken
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.data.useCases.device.UpdatePushToken
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler
import md.medici.medici.data.useCases.interstitial.CheckInterstitial
import md.medici.medici.data.useCases.interstitial.CheckInterstitialHandler
import md.medici.medici.data.useCases.interstitial.ReadInterstitial
import md.medici.medici.data.useCases.interstitial.ReadInterstitialHandler
import md.medici.medici.data.useCases.payment.FixStripeRequirements
import md.medici.medici.data.useCases.payment.FixStripeRequirementsHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.biometric.BiometricProvider
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.retryWhenNetworkError
import md.medici.medici.utils.rx.RxActivityIndicator

import timber.log.Timber

/**
 * Built by Dagger through MainActivityModule. The first four dependencies are public, so views
 * reach through this ViewModel to them, for example the badge configurator's use of
 * inAppMessageManager.
 */
class MainViewModel @Inject constructor(val profileModel: ProfileModel,
                                        val getPushTokenHandler: GetPushTokenHandler,
                                        val inAppMessageManager: InAppMessageManager,
                                        val biometricProvider: BiometricProvider,
                                        private val chatWebsocketsHandler: ChatWebsocketsHandler,
                                        private val webSocketsHolder: WebSocketsHolder,
                                        private val webSocketsClosingHandler: ChatWebSocketsClosingHandler,
                                        private val appDataStorage: AppDataStorage,
                                        private val updatePushTokenHandler: UpdatePushTokenHandler,
                                        private val checkInterstitialHandler: CheckInterstitialHandler,
                                        private val customRateFeatureShownHandler: CustomRateFeatureShownHandler,
                                        private val readInterstitialHandler: ReadInterstitialHandler,
                                        private val context: Context,
                                        private val fixStripeRequirementsHandler: FixStripeRequirementsHandler,
                                        private val launchInterstitialHandler: LaunchInterstitialHandler): ViewModel() {
    /**
     * Starts at MainViewTab.first. A BehaviorSubject replays its latest tab to each new
     * subscriber, so a recreated view gets the current selection at once.
     */
    val positionSubject: BehaviorSubject<MainViewTab> = BehaviorSubject.createDefault(MainViewTab.first)
    /**
     * The indicator is shared, so any screen work tracked with it drives one blocking progress
     * state.
     */
    val blockingActivityIndicator = RxActivityIndicator()
    /**
     * Holds one subject per message type, created on first request by lastReadInAppMessageId.
     */
    private val lastReadMap: ConcurrentHashMap<InAppMessageType, BehaviorSubject<Int>> =
            ConcurrentHashMap()

    init {
        // Runs once per ViewModel instance, so a screen recreated within the same ViewModel scope
        // does not count again.
        appDataStorage.authorizedLaunchCount += 1
        // Runs on the io scheduler with no subscriber logic. An empty Optional means no token and
        // nothing is sent. Network errors are retried, and any other error ends the chain
        // silently.
        getPushTokenHandler.execute(GetPushToken())
                .filter { it.isPresent }
                .map { it.get() }
                .flatMap {
                    Timber.d("Push token updated")
                    // The token is sent only after it has been read, so the server never receives
                    // an empty value from this path.
                    updatePushTokenHandler.execute(UpdatePushToken(it))
                }
                .retryWhenNetworkError()
                .catchErrorJustComplete(null)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    /**
     * The context is needed here because the biometric check depends on device hardware and
     * settings.
     */
    fun isFingerprintAvailable(): Boolean = biometricProvider.isFingerprintAvailable(context)

    fun getCredentials(): Observable<Optional<ConfirmedCredentials>> =
            profileModel.getCredentials()

    fun closeWebSockets() {
        webSocketsClosingHandler.execute(ChatWebSocketsClosing())
    }

    fun checkInterstitial(): Observable<Interstitial> {
        return checkInterstitialHandler.execute(CheckInterstitial())
    }

    /**
     * Emits an Intent for the caller to start only when the feature has not yet been shown.
     * Otherwise, or for patients, it completes without emitting.
     */
    fun checkCustomRateFeatureShown(): Observable<Intent> {
        // When isPatient() returns true, the check is skipped and no request is made.
        return if (isPatient())
            Observable.empty()
        else {
            // A true result is filtered out, so the interstitial is launched only when the shown
            // flag is false.
            customRateFeatureShownHandler
                .execute(CheckCustomRateFeatureShown())
                .filter { it == false }
                .flatMap { launchInterstitialHandler.execute(LaunchInterstitial()) }
        }
    }

    /**
     * Waits for the first true value of stripeUpdateRequired, then take(1) ends the stream. Each
     * subscription gives at most one fix Intent, even if the flag turns true again later.
     */
    fun checkStripe(): Observable<Intent> {
        return profileModel.stripeUpdateRequired
            .filter { it == true }
            .take(1)
            .flatMap { fixStripeRequirementsHandler.execute(FixStripeRequirements()) }
    }

    /**
     * Passes the interstitial to readInterstitialHandler and emits Unit from it.
     */
    fun readInterstitial(interstitial: Interstitial): Observable<Unit> =
        readInterstitialHandler.execute(
            ReadInterstitial(
                interstitial
            )
        )

    /**
     * The first call for a type creates a subject seeded with 0. Later calls return that same
     * subject, so everyone who reads or pushes a last-read id for a type shares one stream.
     */
    fun lastReadInAppMessageId(type: InAppMessageType): BehaviorSubject<Int> {
        val lastReadSubject = lastReadMap[type]
        if (lastReadSubject == null){
            val newSubject = BehaviorSubject.createDefault(0)
            lastReadMap[type] = newSubject
            return newSubject
        } else
            return lastReadSubject
    }

    /**
     * Returns a Disposable the caller must hold and dispose. With no userId stored, nothing is
     * requested and an already disposed-style empty Disposable is returned.
     */
    fun loadChatWebsocketsServers(errorHandler: ErrorHandler): Disposable {
        if(appDataStorage.userId == null){
            return Disposables.empty()
        }
        // Errors go to errorHandler and the stream completes. Each emitted server list is passed
        // to webSocketsHolder.initWebsockets.
        return chatWebsocketsHandler.execute(ChatWebsockets())
            .catchErrorJustComplete(errorHandler)
            .subscribe {
                webSocketsHolder.initWebsockets(it)
            }
    }

    override fun onCleared() {
        super.onCleared()

        // Closes the chat websockets when the ViewModel is destroyed, so they do not outlive the
        // main screen's scope.
        closeWebSockets()
    }
}
