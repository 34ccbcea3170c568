package md.medici.medici.data.models

import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.Analytics
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.utils.DataSubject

/**
 * The signed-in practitioner's profile. Every posted profile is kept in the user's storage, so
 * [restore] brings it back after a restart; the password hash stays in memory only.
 */
@Singleton
@OpenForTesting
class ProfileModel @Inject constructor(
    private val userDataStorage: UserDataStorage,
    private val analytics: Analytics,
    private val json: Json
) {
    /**
     * Holds nothing until the first profile is posted.
     */
    private val profile = DataSubject<Practitioner>()
    /**
     * Starts as empty, meaning online status is not known yet.
     */
    private val online = DataSubject(Optional.empty<Boolean>())
    /**
     * Kept in memory only; it is never written to storage.
     */
    private var passwordHash: String? = null

    val patientUploadResponse = DataSubject<PatientUploadResponse>()

    val ehrSystems = DataSubject<List<EhrSystem>>()

    /** The last posted profile, or null before the first one. */
    val practitioner: Practitioner?
        get() = profile.toOptional

    /** The last posted profile if there is one, else completes empty. */
    val practitionerOrEmpty: Observable<Practitioner>
        get() = profile.lastOrEmpty

    /**
     * Emits only when the uid changes, so posting the same user again doesn't trigger observers.
     */
    val currentUserId: Observable<String>
        get() = observePractitioner().map { it.uid }.distinctUntilChanged()

    val country: Observable<CountryCode>
        get() = observePractitioner().map { it.countryCode }.distinctUntilChanged()

    /**
     * A profile with no language falls back to the device language.
     */
    val language: Observable<Language>
        get() = observePractitioner().map { it.language ?: Language.deviceOrDefault }.distinctUntilChanged()

    val languageOptional: Language?
        get() = practitioner?.language

    val autoTranslate: Observable<Boolean>
        get() = observePractitioner().map { it.autoTranslate == true }.distinctUntilChanged()

    val autoTranslateOptional: Boolean?
        get() = practitioner?.autoTranslate

    /**
     * Profiles without a location are skipped. With no distinctUntilChanged, every post that has a
     * location emits again.
     */
    val location: Observable<Location>
        get() = observePractitioner().filter { it.location != null }.map { it.location!! }

    val email: Observable<String>
        get() = observePractitioner().filter { it.email != null }.map { it.email!! }

    val smsNumber: String?
        get() = practitioner?.smsNumber

    val pictureUrl: Observable<String>
        get() = observePractitioner().map { it.pictureUrl }.distinctUntilChanged()

    /**
     * Profiles without a plan are skipped.
     */
    val subscription: Observable<SubscriptionPlan>
        get() = observePractitioner().filter { it.subscriptionPlan != null }.map { it.subscriptionPlan!! }
            .distinctUntilChanged()

    val mayBill: Observable<Boolean>
        get() = observePractitioner().map { it.mayBill == true }.distinctUntilChanged()

    /** The practitioner's consult price, empty while none is set. */
    val price: Observable<Optional<Price>>
        get() = observePractitioner().map { Optional.ofNullable(it.pricingModel) }.distinctUntilChanged()

    val stripeUpdateRequired: Observable<Boolean>
        get() = observePractitioner().map { it.isStripeUpdateRequired == true }.distinctUntilChanged()

    fun observePractitioner(): Observable<Practitioner> = profile.observable()

    fun observeProfile(): Observable<Practitioner> = observePractitioner()

    /**
     * The storage flag is read only when a profile is posted; changing the flag alone emits
     * nothing.
     */
    fun observeAutoVerificationFailed(): Observable<Boolean> =
        observePractitioner().map { userDataStorage.autoVerificationFailed == true }

    /** Keeps the profile, stores it for the next start and passes it to analytics. */
    fun postPractitioner(practitioner: Practitioner) {
        // Storage is written before the post, so an observer reacting to it finds the same profile
        // stored.
        userDataStorage.userId = practitioner.uid
        userDataStorage.profile = json.encodeToString(Practitioner.serializer(), practitioner)
        analytics.logPractitioner(practitioner)
        post(practitioner)
    }

    /** Emits the current profile again to its observers. */
    fun postSelfPractitioner() = profile.postSelf()

    /** Reads back the profile stored for the current user, if any. */
    fun restore() {
        // A stored profile that no longer decodes makes this throw.
        userDataStorage.profile
            ?.let { json.decodeFromString(Practitioner.serializer(), it) }
            ?.let { post(it) }
    }

    /** Posts the profile, its availability (when it has one) to the online state first. */
    private fun post(practitioner: Practitioner) {
        // Online is updated before the profile is posted; a null availability leaves it unchanged.
        practitioner.available?.let { online.post(Optional.of(it)) }
        profile.post(practitioner)
    }

    fun isOnline(): Observable<Optional<Boolean>> = online.observable()

    /** Keeps the posted status, and the profile's availability with it, so the screens built from the profile follow it. */
    fun postOnline(isOnline: Boolean) {
        // Without a profile, only the online state changes.
        online.post(Optional.of(isOnline))
        practitioner?.let { postPractitioner(it.copy(available = isOnline)) }
    }

    /** Keeps the password hash of the last password login, for biometric sign-in. */
    fun storePassword(passwordHash: String?) {
        // Passing null drops the kept hash.
        this.passwordHash = passwordHash
    }

    /** The signed-in user's login and password hash, empty when no password is kept. */
    fun getCredentials(): Observable<Optional<ConfirmedCredentials>> =
        practitionerOrEmpty.take(1).map { practitioner ->
            val hash = passwordHash
            // A missing email or hash gives empty.
            val email = practitioner.email
            if (hash != null && email != null) Optional.of(ConfirmedCredentials(practitioner.uid, email, hash))
            else Optional.empty()
        }

    fun clear() {
        passwordHash = null
        profile.clear()
        online.clear()
        // Re-posting empty after clearing shows observers "unknown" instead of leaving them with
        // no value.
        online.post(Optional.empty())
        patientUploadResponse.clear()
        ehrSystems.clear()
    }
}
