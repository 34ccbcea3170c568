/*
 * Drives the app through Robolectric against a backend started for each test, with a shadowed
 * fingerprint sensor, a biometric prompt shadow and a geocoder, and checks the outcome in the
 * backend's store. The helpers poll with AppHost.settle until a view, a started activity or a
 * finishing activity appears, because screens load and navigate asynchronously. Activities started
 * for a result are opened from the shadow's queue with started() and answered with returnResult().
 * Every screen change in a test therefore follows a started()/returnResult() pair in that order.
 * openAccount() is the shared entry that reaches Settings > Account from the main screen.
 */
package md.medici.medici.main.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import md.medici.medici.AppHost
import md.medici.medici.R
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.boarding.start.StartActivity
import md.medici.medici.main.MainActivity
import md.medici.medici.main.address.AddressActivity
import md.medici.medici.main.address.manualAddress.ManualAddressActivity
import md.medici.medici.main.settings.credentials.CredentialsActivity
import md.medici.stub.backend.BackendStandIn
import md.medici.stub.device.BiometricPromptShadow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager

/**
 * Settings > Account on a device with a fingerprint sensor, a key store and a geocoder (the stand-ins in stubs/device):
 * fingerprint login turned on and used from the login screen, and the practice location picked or typed.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeviceServicesChecks {
    /**
     * Read on every use, so it always returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The view with [id] in [activity]'s window, its lists scrolled until it is bound */
    private fun find(activity: Activity, id: Int): View {
        // The settle block returns true once the view is found; each miss scrolls every
        // RecyclerView down by 300 pixels, so rows further down get bound and become findable.
        var view: View? = null
        AppHost.settle({ AppHost.visibleTexts(activity.window.decorView) }) {
            view = activity.findViewById(id)
            if (view == null) lists(activity.window.decorView).forEach { it.scrollBy(0, 300) }
            view != null
        }
        return view!!
    }

    /**
     * Collects every RecyclerView in the view tree, depth first, so find() can scroll all of them.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True when any visible text in the window contains text as a substring.
     */
    private fun shows(activity: Activity, text: String) = AppHost.visibleTexts(activity.window.decorView).any { text in it }

    /**
     * The activity [from] started (for a result, when [forResult]; of class [to], when given: the queue of started
     * activities is the app's, not [from]'s) and its starting intent, opened
     */
    private fun started(from: Activity, forResult: Boolean = false, to: Class<*>? = null): Pair<Activity, Intent> {
        // For results, the shadow of from is asked; otherwise the application's shadow is asked,
        // whose queue holds activities started from any activity. An intent taken off that queue
        // for a class other than to fails the check, and polling goes on.
        var intent: Intent? = null
        AppHost.settle({ AppHost.visibleTexts(from.window.decorView) }) {
            intent = if (forResult) shadowOf(from).nextStartedActivityForResult?.intent else shadowOf(app).nextStartedActivity
            intent != null && (to == null || intent!!.component?.className == to.name)
        }
        // The intent is opened as a live activity and returned with it, so the caller can later
        // hand a result back under that same intent.
        return AppHost.open(intent!!) to intent!!
    }

    /** Hands the result [done] set back to [to], which started it with [intent] */
    private fun returnResult(done: Activity, to: Activity, intent: Intent) {
        // Waits until the finishing activity is finishing, then delivers its result code and data
        // to the starter in the system's place.
        AppHost.settle { done.isFinishing }
        shadowOf(to).receiveResult(intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    /**
     * Finds the field by id, scrolling if needed, and replaces its text.
     */
    private fun Activity.type(id: Int, text: String) = (find(this, id) as EditText).setText(text)

    /**
     * Returns the main activity and the account activity that its account button started.
     */
    private fun openAccount(): Pair<Activity, Activity> {
        val main = AppHost.launch()
        find(main, R.id.navigation_settings).performClick()
        find(main, R.id.account_button).performClick()
        return main to started(main).first
    }

    /**
     * The practitioner's stored location field as a map of its string values, or null until one is
     * stored.
     */
    private fun storedLocation(backend: BackendStandIn) =
        backend.withStore { it.users[AppHost.PRACTITIONER]!!.fields["location"]?.jsonObject?.mapValues { (_, v) -> v.jsonPrimitive.content } }

    @Test
    fun fingerprintLoginTurnedOnInAccountLogsInFromTheLoginScreen() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        // The package feature, the detected hardware and one enrolled fingerprint together make
        // the device offer fingerprint login.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        val (main, account) = openAccount()

        // Turning fingerprint login on shows the prompt; after the touch, the account screen asks
        // the credentials screen for a result.
        find(account, R.id.biometrics_button).performClick()
        AppHost.settle { BiometricPromptShadow.isShown }
        BiometricPromptShadow.fingerprintTouched()
        val (credentials, asked) = started(account, forResult = true)
        assertTrue(credentials is CredentialsActivity)
        // A wrong password keeps the credentials screen open with its error; the right one then
        // lets it finish with its result.
        credentials.type(R.id.password_text, "Wrong1!")
        find(credentials, R.id.button).performClick()
        AppHost.settle({ AppHost.visibleTexts(credentials.window.decorView) }) { shows(credentials, "Wrong email or password") }
        credentials.type(R.id.password_text, "Password1!")
        find(credentials, R.id.button).performClick()
        returnResult(credentials, account, asked)

        // Signing out and confirming the dialog leads to StartActivity; passing to makes the poll
        // skip any other activity queued on the application.
        account.finish()
        find(main, R.id.signout_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val start = started(main, to = StartActivity::class.java).first
        find(start, R.id.log_in_button).performClick()
        val login = started(start).first
        // After sign-out, the login screen offers fingerprint login, and the touch alone leads to
        // MainActivity.
        assertTrue(find(login, R.id.fingerprint_login).isShown)
        AppHost.settle { BiometricPromptShadow.isShown }
        BiometricPromptShadow.fingerprintTouched()
        assertTrue(started(login, to = MainActivity::class.java).first is MainActivity)
        // The access token now stored on the device must belong to a session that the backend
        // holds for the practitioner.
        val token = AuthStorage(app, UsedTokens()).accessToken!!
        assertEquals(AppHost.PRACTITIONER, backend.withStore { it.sessionByAccessToken(token)?.uid })
    }

    @Test
    fun aSuggestedPlacePickedInAccountIsTheStoredLocation() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val (_, account) = openAccount()
        find(account, R.id.address_button).performClick()
        val (address, asked) = started(account, forResult = true)
        assertTrue(address is AddressActivity)

        // Typing a search brings up suggestions; picking the first one finishes the address screen
        // with its place.
        address.type(R.id.search_text, "Wacker")
        find(address, R.id.location_search_result_0).performClick()
        returnResult(address, account, asked)
        // The location reaches the backend asynchronously, so the store is polled before it is
        // read.
        AppHost.settle({ storedLocation(backend) }) { storedLocation(backend) != null }
        val stored = storedLocation(backend)!!
        assertEquals(listOf("233", "South Wacker Drive", "Chicago", "IL", "60606", "US"),
            listOf("streetNumber", "street", "city", "state", "postalCode", "countryCode").map { stored[it] })
        AppHost.settle({ AppHost.visibleTexts(account.window.decorView) }) { shows(account, "233 South Wacker Drive") }
    }

    @Test
    fun anAddressTypedInAccountIsLookedUpAndStored() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val (_, account) = openAccount()
        find(account, R.id.address_button).performClick()
        val (address, asked) = started(account, forResult = true)
        // The address screen's own address button holds a text view that opens manual entry; the
        // poll then waits for an intent of the manual address class.
        find(address, R.id.address_button).findViewById<View>(R.id.text_view)!!.performClick()
        val (manual, typed) = started(address, forResult = true, to = ManualAddressActivity::class.java)

        manual.type(R.id.address_first_line_edit_text, "1 Market Street")
        manual.type(R.id.address_second_line_edit_text, "Suite 200")
        manual.type(R.id.city_edit_text, "Springfield")
        manual.type(R.id.state_edit_text, "CA")
        manual.type(R.id.zip_code_edit_text, "94105")
        // With this city the lookup finds no place, so the screen stays open and shows the manual
        // address error.
        find(manual, R.id.button).performClick()
        // no place of that name
        val notFound = app.getString(R.string.manual_address_error)
        AppHost.settle({ AppHost.visibleTexts(manual.window.decorView) }) { shows(manual, notFound) }

        // Changing only the city makes the lookup succeed; the results then pass back through two
        // screens in order, from manual to address and from address to account.
        manual.type(R.id.city_edit_text, "San Francisco")
        find(manual, R.id.button).performClick()
        returnResult(manual, address, typed)
        returnResult(address, account, asked)
        AppHost.settle({ storedLocation(backend) }) { storedLocation(backend) != null }
        val stored = storedLocation(backend)!!
        // The stored location splits the typed first line into number and street, keeps the second
        // line as apartment, and adds the country code.
        assertEquals(listOf("1", "Market Street", "Suite 200", "San Francisco", "CA", "94105", "US"),
            listOf("streetNumber", "street", "apartment", "city", "state", "postalCode", "countryCode").map { stored[it] })
    }
}
