/*
 * Singleton that reports forced-upgrade events. forceUpgradeDetected pushes true into a
 * BehaviorSubject, and versionEvent replays the latest value to new subscribers while dropping
 * repeats.
 */
package md.medici.medici.utils

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import md.medici.medici.call.CallManager

@Singleton
class VersionMonitor @Inject constructor(private val callManager: CallManager, private val environmentSelector: EnvironmentSelector) {

    private val versionAlert = BehaviorSubject.create<Boolean>()
    /**
     * True unless force upgrade is selected, and true whenever a call is active.
     */
    val skipVersionCheck: Boolean
        get() = !environmentSelector.isForceUpgradeSelected || callManager.hasActiveCall()

    val versionEvent: Observable<Boolean> = versionAlert.distinctUntilChanged()

    fun forceUpgradeDetected() {
        versionAlert.onNext(true)
    }
}
