/*
 * Drives the registration wizard inside Robolectric against a backend that each test starts
 * through AppHost.startBackend and closes with use. The first test calls RegistrationActivity's
 * finish callbacks directly and checks which fragment each country and provider type leads to. The
 * second calls the step view models' validate methods. The rest tap through real screens by view
 * id and then read the account the backend stored. Every screen action goes through step, which
 * waits until the wanted fragment sits in the fragment container, so each step also checks where
 * the wizard went.
 */
package md.medici.medici

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import md.medici.medici.registration.RegistrationEmailFragment
import md.medici.medici.registration.RegistrationPasswordFragment
import md.medici.medici.registration.countryselection.CountrySelectionFragment
import md.medici.medici.main.settings.SettingsViewModel
import md.medici.medici.utils.errorHandling.ErrorHandler
import org.robolectric.Shadows.shadowOf
import md.medici.medici.registration.RegistrationAgreementsFragment
import md.medici.medici.registration.RegistrationMobileNumberFragment
import md.medici.medici.registration.RegistrationNameFragment
import md.medici.medici.registration.RegistrationVerificationCodeFragment
import md.medici.medici.registration.fragment.RegistrationStaffSpecialtiesFragment
import md.medici.medici.registration.fragment.RegistrationTypeFragment
import androidx.lifecycle.ViewModel
import md.medici.medici.AppHost.settled
import md.medici.medici.AppHost.tapText
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.PractitionersSearchResponse
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.registration.RegistrationEmailViewModel
import md.medici.medici.registration.RegistrationMobileNumberViewModel
import md.medici.medici.registration.RegistrationNameViewModel
import md.medici.medici.registration.RegistrationVerificationCodeViewModel
import md.medici.medici.registration.fragment.RegistrationNpiFragment
import md.medici.medici.registration.fragment.RegistrationNpiClaimProfileFragment
import md.medici.medici.registration.fragment.RegistrationSearchClaimProfileFragment
import md.medici.medici.registration.fragment.RegistrationPracticeLocationFragment
import md.medici.medici.registration.fragment.RegistrationSpecialtySelectionFragment
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.Title
import md.medici.medici.validation2.ValidationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import kotlin.reflect.KClass

/**
 * The registration wizard's rules as the app's Dagger component joins its screens, view models and
 * handlers, against the stand-in backend: where each provider type goes next, and each step's checks.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RegistrationWizardChecks {

    /**
     * Kept with its country code, because backend.verificationCode is looked up by this form while
     * the screens get only the digits after it.
     */
    private val phone = "+12025550150"
    private val email = "robin.lee@clinic.example"
    /**
     * Meets the password rules that the password screen ticks, a digit and an uppercase letter
     * among them.
     */
    private val newPassword = "Secret12!"

    /**
     * Moves the wizard by calling its callbacks rather than tapping, and checks only which
     * fragment each call brings.
     */
    @Test
    fun eachProviderTypeTakesItsOwnWizardSteps() = AppHost.startBackend().use {
        val wizard = AppHost.open(RegistrationActivity.newIntent(RuntimeEnvironment.getApplication())) as RegistrationActivity
        wizard.onCountrySelected(CountryCode.NA)
        wizard.step(RegistrationMobileNumberFragment::class) // NA: no type screen
        wizard.finishPasswordScreen(newPassword)
        wizard.step(RegistrationNpiFragment::class)
        // Finishing the NPI step with no number leaves the wizard on that step for NA, while for
        // the US doctor below it goes on to the name.
        wizard.finishNpiScreen(null)
        wizard.step(RegistrationNpiFragment::class) // NA: the practice number can't be skipped
        // Switching to the US on the same wizard brings back the type choice, where every path in
        // steps begins.
        wizard.onCountrySelected(CountryCode.US)
        wizard.step(RegistrationTypeFragment::class)

        // With no practitioner found at the place, doctors go on to pick specialties and vets go
        // to the agreements.
        val noMatches = PractitionersSearchResponse(emptyList())
        // Pairs an action with the fragment that must show after it.
        fun go(next: KClass<*>, action: RegistrationActivity.() -> Unit) = action to next
        // Doctors go through NPI, name, practice location and specialties. Staff pick specialties
        // right after the password and go from the name to the agreements. Vets skip the NPI and
        // go through name and practice location to the agreements.
        val steps = mapOf(
            ProviderType.DOCTOR to listOf(go(RegistrationNpiFragment::class) { finishPasswordScreen(newPassword) },
                go(RegistrationNameFragment::class) { finishNpiScreen(null) },
                go(RegistrationPracticeLocationFragment::class) { finishNameScreen("Robin", "Lee") },
                go(RegistrationSpecialtySelectionFragment::class) { finishPracticeLocationScreen(noMatches, Location(countryCode = "us")) }),
            ProviderType.STAFF to listOf(go(RegistrationStaffSpecialtiesFragment::class) { finishPasswordScreen(newPassword) },
                go(RegistrationAgreementsFragment::class) { finishNameScreen("Robin", "Lee") }),
            ProviderType.VET to listOf(go(RegistrationNameFragment::class) { finishPasswordScreen(newPassword) },
                go(RegistrationPracticeLocationFragment::class) { finishNameScreen("Robin", "Lee") },
                go(RegistrationAgreementsFragment::class) { finishPracticeLocationScreen(noMatches, Location(countryCode = "us")) }),
        )
        // Every type is taken from the type choice on the same wizard, goes through the mobile
        // number and code screens, then follows its own path; mapOf keeps the order written.
        for ((type, path) in steps) {
            wizard.finishRegistrationType(type)
            wizard.step(RegistrationMobileNumberFragment::class)
            wizard.finishMobileNumberScreen(phone)
            wizard.step(RegistrationVerificationCodeFragment::class)
            // Each action runs on the wizard, and step returns only once the expected fragment is
            // showing.
            for ((action, next) in path) {
                wizard.action()
                wizard.step(next)
            }
        }
    }

    /**
     * Runs the checks of four steps' view models directly, with no screen attached.
     */
    @Test
    fun eachStepChecksWhatWasEntered() = AppHost.startBackend().use { backend ->
        fun errors(test: io.reactivex.observers.TestObserver<*>) = (test.errors().single() as MediciException.ValidationError2).results
        // The country decides how the number is checked, and six US digits fail only the phone
        // rule.
        val number = viewModel(RegistrationMobileNumberViewModel::class.java).apply { countryCode = CountryCode.US }
        number.mobileNumber.onNext("202555")
        assertEquals(listOf(ValidationType.PHONE), errors(number.validate().settled()).map { it.type })

        val mail = viewModel(RegistrationEmailViewModel::class.java)
        mail.email.onNext("robin.lee@")
        assertEquals(listOf(ValidationType.EMAIL), errors(mail.validate().settled()).map { it.type })
        // This address already has an account in the backend, so the check fails on the server's
        // answer rather than on the format.
        mail.email.onNext("alex.morgan@clinic.example")
        assertEquals(listOf("An account with this email already exists"), errors(mail.validate().settled()).map { (it.error as Title.Text).value })
        mail.email.onNext(email)
        // An address that is well formed and free validates to itself.
        mail.validate().settled().assertValue(email)

        val name = viewModel(RegistrationNameViewModel::class.java)
        // A one-letter first name and a blank last name each fail, with the first name's result
        // first.
        name.firstName.onNext("R"); name.lastName.onNext(" ")
        assertEquals(listOf(ValidationType.FIRST_NAME, ValidationType.LAST_NAME), errors(name.validate().settled()).map { it.type })

        val code = viewModel(RegistrationVerificationCodeViewModel::class.java)
        code.phone.onNext(phone)
        // Asking for a code makes the backend hold one for the phone; take(1) ends the stream
        // after its first value.
        code.requestVerificationCode().take(1).settled()
        val sent = backend.verificationCode(phone)!!
        // The sent code is reversed with a digit added, so it is one longer than the sent code and
        // can't match.
        code.code.onNext(sent.reversed() + "9")
        code.validateCode().take(1).settled().assertValue(false)
        // JUnit runs only methods that return nothing, and without Unit the body would end on the
        // TestObserver.
        Unit
    }

    /**
     * Registers a staff member through the real screens, then signs out and in again, and checks
     * the inbox, the unverified banner and the stored user id.
     */
    @Test
    fun aPractitionerRegisteredThroughTheScreensLogsInWithThatPasswordAndSeesTheInbox() = AppHost.startBackend().use { backend ->
        val app = RuntimeEnvironment.getApplication()
        // Tapping Create account only queues the wizard's intent, which the next line takes from
        // the started activities.
        val start = AppHost.launch()
        start.findViewById<View>(R.id.create_account_button)!!.performClick()
        val wizard = AppHost.open(shadowOf(app).nextStartedActivity) as RegistrationActivity
        // A tap on a list entry or type moves on by itself, while screens with fields use next.
        wizard.step(CountrySelectionFragment::class).tapText("United States")
        wizard.step(RegistrationTypeFragment::class).findViewById<View>(R.id.staff_type)!!.performClick()
        wizard.step(RegistrationMobileNumberFragment::class).type(R.id.phone_edit_text, "2025550150").next()
        val codeStep = wizard.step(RegistrationVerificationCodeFragment::class)
        AppHost.settle { backend.verificationCode(phone) != null } // the step asks the server to send it
        codeStep.type(R.id.code_edit_text, backend.verificationCode(phone)!!).next()
        wizard.step(RegistrationEmailFragment::class).type(R.id.email_input_edit_text, email).next()
        val passwordStep = wizard.step(RegistrationPasswordFragment::class).type(R.id.password_value_edit_text, "secretpass1")
        // a rule's row is ticked (activated) under the text that names it: a digit, but no uppercase letter
        fun ticked(rule: String) = (AppHost.viewWithText(passwordStep, rule)!!.parent as View).isActivated
        // The two rows must settle at ticked and unticked before the valid password goes in.
        AppHost.assertEventually(listOf(true, false)) { listOf(ticked("At least one number"), ticked("At least one uppercase letter")) }
        passwordStep.type(R.id.password_value_edit_text, newPassword).next()
        // Picking a specialty advances without next, as staff go from the password to specialties.
        wizard.step(RegistrationStaffSpecialtiesFragment::class).tapText("Nurse")
        val nameStep = wizard.step(RegistrationNameFragment::class)
        // its two fields say which name goes where
        assertEquals(listOf("First name", "Last name"), listOf(R.id.first_name_edit_text, R.id.last_name_edit_text).map { nameStep.findViewById<com.google.android.material.textfield.TextInputLayout>(it)!!.hint.toString() })
        nameStep.type(R.id.first_name_input_edit_text, "Robin").type(R.id.last_name_input_edit_text, "Lee").next()
        // Ticks the agreement and continues, after which the app moves on to MainActivity.
        wizard.step(RegistrationAgreementsFragment::class).apply { findViewById<View>(R.id.selectable_item)!!.performClick() }.next()
        // Peeks so the intent stays queued, waiting until it names MainActivity.
        AppHost.settle({ shadowOf(app).peekNextStartedActivity() }) { shadowOf(app).peekNextStartedActivity()?.component?.className == "md.medici.medici.main.MainActivity" }
        // Clears the queue, so the started activity read after Log in below is the login screen.
        shadowOf(app).clearNextStartedActivities()

        // a colleague writes to the newcomer; the newcomer signs out, then in again with the password chosen above
        val newcomer = backend.withStore { store -> store.users.values.single { it.email == email }.uid }
        backend.withStore { store ->
            val chat = store.newChat("direct", "", store.chats.values.first().server, "pr-jamie-rivera", listOf("pr-jamie-rivera", newcomer))
            // A text message the inbox should show after login.
            store.addMessage(chat, "pr-jamie-rivera", "msg", kotlinx.serialization.json.buildJsonObject { put("type", kotlinx.serialization.json.JsonPrimitive("text")); put("text", kotlinx.serialization.json.JsonPrimitive("Welcome aboard, Robin")) })
        }
        // The error handler rethrows, so a failing logout fails the test.
        viewModel(SettingsViewModel::class.java).logout(object : ErrorHandler { override fun handle(error: Throwable) = throw error }).settled()
        AppHost.launch().findViewById<View>(R.id.log_in_button)!!.performClick()
        val login = AppHost.open(shadowOf(app).nextStartedActivity) as FragmentActivity
        login.findViewById<EditText>(R.id.login_text)!!.setText(email)
        // a wrong password first: the app says so, with its tap to reset the password
        login.findViewById<EditText>(R.id.password_text)!!.setText("Wrong1!")
        login.findViewById<View>(R.id.button)!!.performClick()
        // The expected text is one string with the tap text put inside it.
        val wrong = app.getString(R.string.wrong_password_message, app.getString(R.string.wrong_password_tap))
        AppHost.settle({ AppHost.visibleTexts(login.window.decorView) }) { wrong in AppHost.visibleTexts(login.window.decorView) }
        login.findViewById<EditText>(R.id.password_text)!!.setText(newPassword)
        AppHost.runFor(1000) // the button takes one tap a second
        login.findViewById<View>(R.id.button)!!.performClick()
        AppHost.settle({ shadowOf(app).peekNextStartedActivity() }) { shadowOf(app).peekNextStartedActivity()?.component?.className == "md.medici.medici.main.MainActivity" }
        val main = AppHost.open(shadowOf(app).nextStartedActivity)
        // The colleague's message in the inbox shows that the login reached this account's chats.
        AppHost.settle({ AppHost.visibleTexts(main.window.decorView) }) { "Welcome aboard, Robin" in AppHost.visibleTexts(main.window.decorView) }
        // registered just now, the newcomer is not verified yet
        assertTrue(app.getString(R.string.verification_inbox_banner_title) in AppHost.visibleTexts(main.window.decorView))
        // The stored session belongs to the newly registered user.
        assertTrue(newcomer == md.medici.medici.data.storage.AppDataStorage(app).userId)
    }

    /**
     * A US doctor enters an NPI and claims the record the backend finds for it. The stored user
     * then takes name, specialty and location from that record, though none were typed.
     */
    @Test
    fun aUsDoctorClaimsAnNpiRecordAndReachesTheInbox() = AppHost.startBackend().use { backend ->
        val wizard = throughAccount(backend, "United States", R.id.doctor_type, "2025550150", "morgan.ellis@clinic.example")
        wizard.step(RegistrationNpiFragment::class).type(R.id.npi_number_input_edit_text, "1234567893").next()
        wizard.step(RegistrationNpiClaimProfileFragment::class).tapText("Morgan Ellis")
        finishAgreements(wizard)
        val user = backend.withStore { store -> store.users.values.single { it.email == "morgan.ellis@clinic.example" } }
        // Name, provider type, country and specialties come from the claimed record and the
        // country chosen.
        assertEquals(listOf("Morgan", "Ellis", "human_doctor", "us", listOf("sp-pediatrics")), listOf(user.firstName, user.lastName, user.providerType, user.country, user.specialties))
        // The field is a JSON value, so its text keeps the quotes.
        assertEquals("\"1234567893\"", user.fields["npiNumber"].toString())
        assertTrue(user.fields["location"].toString().contains("New York"))
    }

    /**
     * A US vet has no NPI step: the practice is chosen in an address picker, and the profile found
     * there is claimed.
     */
    @Test
    fun aUsVeterinarianPicksTheirPracticeAndClaimsTheProfileFoundThere() = AppHost.startBackend().use { backend ->
        val wizard = throughAccount(backend, "United States", R.id.vet_type, "4155550123", "jordan.avery@vets.example")
        wizard.step(RegistrationNameFragment::class).type(R.id.first_name_input_edit_text, "Jordan").type(R.id.last_name_input_edit_text, "Avery").next()
        // Tapping the location field starts the address picker for a result.
        wizard.step(RegistrationPracticeLocationFragment::class).findViewById<View>(R.id.location_value_edit_text)!!.performClick()
        AppHost.settle { shadowOf(wizard).peekNextStartedActivityForResult() != null }
        // Takes the request off the queue and opens the picker from its intent.
        val picking = shadowOf(wizard).nextStartedActivityForResult.intent
        val address = AppHost.open(picking)
        address.findViewById<EditText>(R.id.search_text)!!.setText("1 Market")
        address.window.decorView.tapText("1 Market Street")
        // Waits until the picker finishes after the suggestion is tapped.
        AppHost.settle { address.isFinishing }
        // The wizard gets the picker's result code and intent only through this call.
        shadowOf(wizard).receiveResult(picking, shadowOf(address).resultCode, shadowOf(address).resultIntent)
        // With the location filled in, next leads to the profiles found for that practice.
        wizard.step(RegistrationPracticeLocationFragment::class).next()
        wizard.step(RegistrationSearchClaimProfileFragment::class).tapText("Jordan Avery")
        finishAgreements(wizard)
        val user = backend.withStore { store -> store.users.values.single { it.email == "jordan.avery@vets.example" } }
        assertEquals(listOf("Jordan", "Avery", "veterinarian", "us", listOf("sp-small-animals")), listOf(user.firstName, user.lastName, user.providerType, user.country, user.specialties))
        assertTrue(user.fields["location"].toString().contains("San Francisco"))
    }

    /**
     * Outside the US no code screen comes after the mobile number, and the same NPI step takes a
     * registration number with letters.
     */
    @Test
    fun aSouthAfricanDoctorGoesOnWithoutAnSmsCodeAndClaimsTheirRegistration() = AppHost.startBackend().use { backend ->
        val wizard = throughAccount(backend, "South Africa", R.id.doctor_type, "821234567", "thandi.nkosi@clinic.example")
        wizard.step(RegistrationNpiFragment::class).type(R.id.npi_number_input_edit_text, "MP0123456").next()
        wizard.step(RegistrationNpiClaimProfileFragment::class).tapText("Thandi Nkosi")
        finishAgreements(wizard)
        val user = backend.withStore { store -> store.users.values.single { it.email == "thandi.nkosi@clinic.example" } }
        // Phones are compared after Store.normalizePhone, which here yields the country code
        // followed by the typed digits.
        assertEquals(listOf("Thandi", "Nkosi", "za", "27821234567", listOf("sp-family-medicine")), listOf(user.firstName, user.lastName, user.country, md.medici.stub.backend.Store.normalizePhone(user.phone!!), user.specialties))
        assertTrue(user.fields["location"].toString().contains("Cape Town"))
    }

    /** From the launcher through Create account, the country, type, mobile number (and its code where it is checked), email and password */
    private fun throughAccount(backend: md.medici.stub.backend.BackendStandIn, country: String, type: Int, digits: String, email: String): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        AppHost.launch().findViewById<View>(R.id.create_account_button)!!.performClick()
        val wizard = AppHost.open(shadowOf(app).nextStartedActivity) as RegistrationActivity
        wizard.step(CountrySelectionFragment::class).tapText(country)
        wizard.step(RegistrationTypeFragment::class).findViewById<View>(type)!!.performClick()
        wizard.step(RegistrationMobileNumberFragment::class).type(R.id.phone_edit_text, digits).next()
        // Only the US path waits for the SMS code, and the backend holds it under the number with
        // +1 before the typed digits.
        if (country == "United States") {
            val codeStep = wizard.step(RegistrationVerificationCodeFragment::class)
            AppHost.settle { backend.verificationCode("+1$digits") != null }
            codeStep.type(R.id.code_edit_text, backend.verificationCode("+1$digits")!!).next()
        }
        wizard.step(RegistrationEmailFragment::class).type(R.id.email_input_edit_text, email).next()
        wizard.step(RegistrationPasswordFragment::class).type(R.id.password_value_edit_text, newPassword).next()
        // Returns on the step after the password, which differs by provider type.
        return wizard
    }

    /** Accepts the terms and waits for the wizard to open MainActivity */
    private fun finishAgreements(wizard: FragmentActivity) {
        val app = RuntimeEnvironment.getApplication()
        wizard.step(RegistrationAgreementsFragment::class).apply { findViewById<View>(R.id.selectable_item)!!.performClick() }.next()
        AppHost.settle({ shadowOf(app).peekNextStartedActivity() }) { shadowOf(app).peekNextStartedActivity()?.component?.className == "md.medici.medici.main.MainActivity" }
    }

    /**
     * Returns the view so typing into several fields chains.
     */
    private fun View.type(id: Int, text: String) = apply { findViewById<EditText>(id)!!.setText(text) }
    /**
     * Every step continues with a view of id button.
     */
    private fun View.next() = findViewById<View>(R.id.button)!!.performClick()

    private fun <T : ViewModel> viewModel(type: Class<T>): T = AppHost.viewModel(type)

    /** Waits for the wizard to show a step of this kind; returns its view */
    private fun FragmentActivity.step(kind: KClass<*>): View {
        // The fragment must be of the wanted kind and have its view, so requireView below does not
        // throw.
        AppHost.settle({ supportFragmentManager.findFragmentById(R.id.fragment_container) }) { supportFragmentManager.findFragmentById(R.id.fragment_container)?.let { kind.isInstance(it) && it.view != null } == true }
        return supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
    }
}
