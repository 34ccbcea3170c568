/*
 * Records analytics by writing each event or screen view to the log, with the top activity's name
 * and the current user id, and keeps user traits such as e-mail, title, country and address in a
 * concurrent map until resetTraits clears it. Campaign name and source are read from the install
 * referrer, which logInstallReferrer parses as a URI query. onCreate subscribes to the push token
 * and stores present tokens as a trait.
 */
package md.medici.medici.analytics

import android.app.Application
import android.net.Uri

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.ConcurrentHashMap

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.useCases.device.GetPushToken
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.utils.AppMonitor
import md.medici.medici.utils.extensions.value

import timber.log.Timber

/**
 * The app's analytics tracker. No analytics service is reachable from here, so events and screen views are written
 * to the log (with the screen on top when they happened) and the user traits are kept in memory until [resetTraits].
 * The tracker (campaign) name and code come from the install referrer, "Organic" when there is none.
 */
class AnalyticsImpl(
    private val application: Application,
    private val getPushTokenHandler: GetPushTokenHandler,
    private val appMonitor: AppMonitor
) : Analytics {

    /**
     * ConcurrentHashMap rejects null values, so optional traits go through setOrRemove, which
     * drops the key instead.
     */
    private val traits = ConcurrentHashMap<String, Any>()

    /**
     * Volatile makes a referrer set on one thread visible to trackerName and trackerCode on
     * others; empty until one is logged.
     */
    @Volatile
    private var referrer: Uri = Uri.EMPTY

    private val disposables = CompositeDisposable()

    /**
     * With a referrer of utm_source=x&utm_campaign=spring this gives spring; with no referrer or
     * no utm_campaign it gives Organic.
     */
    override fun trackerName(): String = referrer.getQueryParameter("utm_campaign") ?: ORGANIC

    override fun trackerCode(): String = referrer.getQueryParameter("utm_source") ?: ""

    override fun onCreate() {
        // Only present tokens are stored; errors go to the log instead of failing.
        disposables.add(
            getPushTokenHandler.execute(GetPushToken())
                .subscribe({ token -> token.value?.let { setPushToken(it) } }, Timber::e)
        )
    }

    override fun setPushToken(token: String) {
        traits[PUSH_TOKEN] = token
    }

    override fun logEvent(event: TrackedEvent) {
        // Properties with null values are left out of the logged map.
        log(event.name, event.properties.filter { it.second != null }.toMap())
    }

    override fun logEvent(event: AdjustEvent) {
        // The event's token is a string resource id, resolved to its text for the logged name.
        log(application.getString(event.token), emptyMap())
    }

    override fun logScreenView(type: ScreenViewType) {
        // A type that encodes as a JSON string such as "home" is logged without its quotes, as
        // home.
        log(SCREEN_VIEW, mapOf("screen" to Json.encodeToString(type).removeSurrounding("\"")))
    }

    override fun logInstallReferrer(referrer: String) {
        // The leading ? turns the raw referrer into a URI query, so utm_source=store gives a
        // utm_source of store.
        this.referrer = Uri.parse("?$referrer")
        traits[INSTALL_REFERRER] = referrer
    }

    override fun logEmail(email: String) {
        traits[EMAIL] = email
    }

    override fun logPatient(patient: Patient) {
        traits[USER_ID] = patient.uid
        patient.email?.let { traits[EMAIL] = it }
    }

    override fun logPractitioner(practitioner: Practitioner) {
        traits[USER_ID] = practitioner.uid
        practitioner.email?.let { traits[EMAIL] = it }
        // A null country code removes the country trait.
        logCountry(practitioner.countryCode)
    }

    override fun logTitle(providerType: ProviderType) {
        traits[TITLE] = providerType.name
    }

    override fun logSpecialty(primarySpecialty: String?) {
        setOrRemove(SPECIALTY, primarySpecialty)
    }

    override fun logCountry(countryCode: CountryCode?) {
        setOrRemove(COUNTRY, countryCode?.code)
    }

    override fun logSignUpSource() {
        // Reads the campaign name at the time of the call, so it reflects a referrer only if one
        // was logged before.
        traits[SIGN_UP_SOURCE] = trackerName()
    }

    override fun logAddress(location: Location) {
        setOrRemove(CITY, location.city)
        setOrRemove(STATE, location.state)
        setOrRemove(POSTAL, location.postalCode)
    }

    override fun resetTraits() {
        traits.clear()
    }

    private fun setOrRemove(key: String, value: String?) {
        if (value == null) traits.remove(key) else traits[key] = value
    }

    private fun log(name: String, properties: Map<String, Any?>) {
        // Null when no activity is on top.
        val screen = appMonitor.topActivity?.javaClass?.simpleName
        Timber.tag(TAG).i("%s %s screen=%s user=%s", name, properties, screen, traits[USER_ID])
    }

    companion object {
        private const val TAG = "Analytics"
        private const val ORGANIC = "Organic"
        private const val SCREEN_VIEW = "screen_view"
        private const val PUSH_TOKEN = "push_token"
        private const val INSTALL_REFERRER = "install_referrer"
        private const val EMAIL = "email"
        private const val USER_ID = "user_id"
        private const val TITLE = "title"
        private const val SPECIALTY = "specialty"
        private const val COUNTRY = "country"
        private const val SIGN_UP_SOURCE = "sign_up_source"
        private const val CITY = "city"
        private const val STATE = "state"
        private const val POSTAL = "postal"
    }
}
