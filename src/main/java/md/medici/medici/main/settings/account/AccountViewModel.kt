/*
 * Backs the account settings screen by exposing the observed practitioner, refreshing it from the
 * network, updating its location and deciding whether fingerprint login stays enabled. Both
 * network calls report progress through one shared activity indicator. Fingerprint state lives in
 * a subject seeded at construction, which checkBiometricRecord later narrows against the current
 * practitioner.
 */
package md.medici.medici.main.settings.account

import android.content.Context

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional

import javax.inject.Inject

import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.user.UpdateLocation
import md.medici.medici.data.useCases.user.UpdateLocationHandler
import md.medici.medici.utils.biometric.BiometricProvider
import md.medici.medici.utils.biometric.CipherStorage
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class AccountViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val updateLocationHandler: UpdateLocationHandler,
    private val context: Context,
    private val cipherStorage: CipherStorage,
    val biometricProvider: BiometricProvider
): ViewModel() {

    /**
     * Computed once at construction, unlike isFingerprintAvailable, which queries the provider on
     * every call.
     */
    val isFingerprintSupported = biometricProvider.isFingerprintSupported(context)
    /**
     * Starts true only when fingerprint is available and some credentials are stored at
     * construction time.
     */
    val fingerprintEnabled = BehaviorSubject.createDefault( isFingerprintAvailable() && cipherStorage.hasCredentials())

    fun isFingerprintAvailable() : Boolean = biometricProvider.isFingerprintAvailable(context)

    val practitioner: Observable<Practitioner> = this.profileModel.observePractitioner()
    val activityIndicator = RxActivityIndicator()

    /**
     * The trailing map discards the fetched practitioner, so subscribers only learn that the
     * refresh finished.
     */
    fun loadUser(): Observable<Unit> {
        return this.currentPractitionerHandler
            .execute(CurrentPractitioner(DataSource.NETWORK_ONLY))
            .trackActivity(activityIndicator)
            .map { }
    }

    fun updateLocation(location: Location): Observable<Unit> {
        return this.updateLocationHandler.execute(UpdateLocation(location))
            .trackActivity(activityIndicator)
    }

    /**
     * Both take(1) calls make this emit at most once. It can only turn the flag off: true with
     * credentials owned by another uid becomes false, while false stays false.
     */
    fun checkBiometricRecord(): Observable<Unit> {
        return Observables.combineLatest(
            fingerprintEnabled.take(1),
            practitioner.take(1),
        ).map { (enabled, practitioner) ->
                enabled && cipherStorage.ownCredentials(practitioner.uid)
        }.doOnNext { enabled ->
            fingerprintEnabled.onNext(enabled)
        }.map { }
    }

    fun getCredentials(): Observable<Optional<ConfirmedCredentials>> = this.profileModel.getCredentials()

    fun deleteStore() {
        cipherStorage.deleteStore()
    }

}
