/*
 * Runs a multi-screen sign-up wizard that collects a provider's country, type, phone, email,
 * password, identity and practice details, then builds a RegistrationWrapper from them. Each
 * screen fragment calls one of the finish… methods, which stores that answer in a public field and
 * swaps in the next fragment with replaceWithAnimation. Which fragment comes next depends on
 * providerType and on flags of the chosen countryCode. getStepInfo maps the visible fragment to a
 * step pair for the wizard base class, and prepareRegistrationWrapper folds every collected field
 * into the final wrapper. Answers survive recreation through onSaveInstanceState and the companion
 * state saver.
 */
package md.medici.medici.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import java.util.UUID
import md.medici.medici.R
import md.medici.medici.activity.WizardActivity
import md.medici.medici.boarding.resetpassword.ResetPasswordParams
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.PractitionersSearchResponse
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.RegistrationWrapper
import md.medici.medici.data.dto.Specialty
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.main.MainActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startLightActivity
import md.medici.medici.registration.countryselection.CountrySelectionFragment
import md.medici.medici.registration.countryselection.CountrySelectionListener
import md.medici.medici.registration.fragment.RegistrationNpiClaimProfileFragment
import md.medici.medici.registration.fragment.RegistrationNpiFragment
import md.medici.medici.registration.fragment.RegistrationPracticeLocationFragment
import md.medici.medici.registration.fragment.RegistrationSearchClaimProfileFragment
import md.medici.medici.registration.fragment.RegistrationSpecialtySelectionFragment
import md.medici.medici.registration.fragment.RegistrationStaffSpecialtiesFragment
import md.medici.medici.registration.fragment.RegistrationTypeFragment
import md.medici.medici.utils.SHA512
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.npiCanSkip
import md.medici.medici.utils.extensions.npiValidationRule
import md.medici.medici.utils.extensions.registrationTypesAvailable
import md.medici.medici.utils.extensions.replaceWithAnimation
import md.medici.medici.utils.extensions.smsVerifiable
import md.medici.medici.utils.extensions.startActivity
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.RxActivityIndicator

class RegistrationActivity : WizardActivity<RegistrationActivityViewModel>(RegistrationActivityViewModel::class.java), CountrySelectionListener {

    companion object {

        /**
         * Intent extra key for the registration id, read back in initView.
         */
        private const val ARG_UUID = "ARG_UUID"
        /**
         * Bundle key under which onSaveInstanceState stores the country's enum name.
         */
        private const val STATE_COUNTRY_CODE = "STATE_COUNTRY_CODE"

        /**
         * Each call without an explicit uuid generates a fresh random id, so two intents built
         * this way carry different ids.
         */
        fun newIntent(context: Context, uuid: String = UUID.randomUUID().toString()): Intent {
            return Intent(context, RegistrationActivity::class.java).apply { putExtra(ARG_UUID, uuid) }
        }
    }

    /**
     * Only reset-password deep links are listed; handleResetPassword handles them.
     */
    override val supportedDeepLinkTypes = arrayOf(LinkedContentType.ResetPassword)

    /**
     * Set in initView from the intent extra, or from a random UUID when the extra is absent;
     * reading it before initView throws because it is lateinit.
     */
    lateinit var registrationUid: String
    /**
     * Wizard answers start from these defaults until the matching finish… method overwrites them;
     * the state saver persists each of these public fields.
     */
    var providerType: ProviderType = ProviderType.DOCTOR
    /**
     * Non-null only after an NPI or profile claim; while set, getRegistrationWrapper builds the
     * wrapper from the practitioner branch.
     */
    var practitioner: NpiSearchPractitioner? = null
    var countryCode: CountryCode = CountryCode.US
    var mobileNumber: String? = null
    var token: String? = null
    var sendUpdates: Boolean? = null
    var firstName: String? = null
    var lastName: String? = null
    var password: String? = null
    var specialtyUid: String? = null
    var location: Location? = null
    var validationCode: String? = null
    /**
     * Reset whenever the mobile number changes, so a verified number skips the code screen only
     * while it stays the same.
     */
    var smsVerified: Boolean = false
    var email: String? = null
    /**
     * Last number seen by finishMobileNumberScreen, compared with new input to detect a change.
     */
    var oldMobileNumber: String? = null

    /**
     * Null unless a claim path sets it; finishNpiClaimScreen sets it to false.
     */
    var idCardSubmitted: Boolean? = null

    val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    /**
     * One-shot flag set when a doctor in a country without skippable NPI leaves the claim screen
     * without a profile; onCurrentFragment consumes it to show the error on the NPI screen.
     */
    private var showNpiError = false

    /**
     * Back on the first screen asks for confirmation; only the positive button finishes the
     * activity, while cancel just dismisses the dialog.
     */
    override fun onFirstScreenBackPressed() {
        hideKeyboard()
        MaterialAlertDialogBuilder(ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(R.string.registration_exit_title)
                .setMessage(R.string.registration_exit_message)
                .setPositiveButton(R.string.registration_exit_confirm, { _, _ -> finish() })
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * While false, onBackPressed swallows back presses entirely.
     */
    private var backEnabled = true

    override fun onBackPressed() {
        if (backEnabled) {
            super.onBackPressed()
        }
    }

    /**
     * For a vet with no specialty yet, the specialty id is fetched first, and doOnNext stores it
     * before map runs, so the wrapper built in map already contains it. Otherwise the wrapper is
     * built at once and emitted as a single item.
     */
    fun prepareRegistrationWrapper(): Observable<RegistrationWrapper> = if (providerType == ProviderType.VET && specialtyUid.isNullOrEmpty()) {
        viewModel.getVeterinarianSpecialtyUid().doOnNext { specialtyUid = it.value }.map { getRegistrationWrapper() }
    } else {
        Observable.just(getRegistrationWrapper())
    }

    /**
     * Inside run the practitioner is the innermost receiver, so npi, srcId and specialtyId come
     * from it, and any other name its type also declares resolves to it before the activity's
     * field. Specialties differ between branches: listOfNotNull gives an empty list when
     * specialtyId is null, while the second branch gives null when specialtyUid is null.
     */
    private fun getRegistrationWrapper() = practitioner?.run {
        // In both branches the password, when takeIfNotEmpty keeps it, is hashed with SHA512.
        // optOut inverts sendUpdates, with null staying null. The tracker code and name from the
        // view model fill marketingCode and campaign.
        RegistrationWrapper(
                uuid = registrationUid,
                providerType = providerType,
                firstName = firstName,
                lastName = lastName,
                countryCode = countryCode,
                mobileNumber = mobileNumber,
                password = password.takeIfNotEmpty()?.let { SHA512().hash(it) },
                emailAddress = email.takeIfNotEmpty(),
                token = token,
                optOut = sendUpdates?.not(),
                language = Language.deviceOrDefault,
                location = location,
                npi = npi,
                medrosId = srcId,
                specialties = listOfNotNull(specialtyId),
                idCardSubmitted = idCardSubmitted,
                marketingCode = viewModel.trackerCode,
                campaign = viewModel.trackerName)
    } ?: RegistrationWrapper(
            uuid = registrationUid,
            providerType = providerType,
            firstName = firstName.takeIfNotEmpty(),
            lastName = lastName.takeIfNotEmpty(),
            countryCode = countryCode,
            mobileNumber = mobileNumber,
            password = password.takeIfNotEmpty()?.let { SHA512().hash(it) },
            emailAddress = email.takeIfNotEmpty(),
            token = token,
            optOut = sendUpdates?.not(),
            language = Language.deviceOrDefault,
            location = location,
            specialties = specialtyUid?.let { listOfNotNull(it) },
            idCardSubmitted = idCardSubmitted,
            marketingCode = viewModel.trackerCode,
            campaign = viewModel.trackerName)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The country is restored before super.onCreate so whatever the base class sets up during
        // that call already sees the saved value rather than the US default.
        savedInstanceState?.getString(STATE_COUNTRY_CODE)?.let { countryCode = CountryCode.valueOf(it) }
        super.onCreate(savedInstanceState)
        // Only a fresh start derives the country from the application; a recreation keeps the
        // restored one.
        if (savedInstanceState == null) {
            countryCode = CountryCode.from(application)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_COUNTRY_CODE, countryCode.name)
    }

    /**
     * Returns (current, total). Totals per type are 10, 9 and 12, lowered by offset when the
     * country has no type screen. Example: a doctor in such a country on the password screen gets
     * offset -1 + 6 = 5 of 12 - 1 = 11. Any unlisted fragment yields step 0.
     */
    override fun getStepInfo(fragment: Fragment?): Pair<Int, Int> {
        var currentStep = 0
        var totalSteps = when (providerType) {
            ProviderType.VET -> 10
            ProviderType.STAFF -> 9
            ProviderType.DOCTOR -> 12
        }

        // One step less when the registration type screen is not shown
        val offset = if (countryCode.registrationTypesAvailable) 0 else -1

        // Country and type screens keep fixed numbers without the offset. Name, location and
        // agreements get per-type numbers because each type reaches them by a different path.
        when (fragment) {
            is CountrySelectionFragment -> currentStep = 1
            is RegistrationTypeFragment -> currentStep = 2
            is RegistrationMobileNumberFragment -> currentStep = offset + 3
            is RegistrationVerificationCodeFragment -> currentStep = offset + 4
            is RegistrationEmailFragment -> currentStep = offset + 5
            is RegistrationPasswordFragment -> currentStep = offset + 6
            // Doctors necessary steps for right step calculation
            is RegistrationNpiFragment -> currentStep = offset + 7
            is RegistrationNameFragment -> {
                // For doctors, name follows NPI and claim (9); for staff it follows staff
                // specialty (8); for vets it comes right after password (7).
                currentStep = offset + when (providerType) {
                    ProviderType.DOCTOR -> 9
                    ProviderType.STAFF -> 8
                    ProviderType.VET -> 7
                }
            }
            is RegistrationNpiClaimProfileFragment -> currentStep = offset + 8
            is RegistrationSpecialtySelectionFragment -> currentStep = offset + 11
            is RegistrationPracticeLocationFragment-> currentStep = offset + if (providerType == ProviderType.DOCTOR) 10 else 8
            is RegistrationSearchClaimProfileFragment -> currentStep = offset + 9
            is RegistrationAgreementsFragment -> currentStep = offset + when (providerType) {
                // Agreements is always the last step, so these values equal each type's total.
                ProviderType.DOCTOR -> 12
                ProviderType.STAFF -> 9
                ProviderType.VET -> 10
            }
            is RegistrationStaffSpecialtiesFragment -> currentStep = offset + 7
        }

        totalSteps += offset
        return Pair(currentStep, totalSteps)
    }

    override fun initView() {
        super.initView()

        // Falls back to a random id when the activity was started without the extra.
        registrationUid = intent.getStringExtra(ARG_UUID) ?: UUID.randomUUID().toString()

        // Only an empty container gets the first screen, so recreation keeps the restored fragment
        // instead of stacking a new country screen on top.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.switchFragment(CountrySelectionFragment(), R.id.fragment_container, 0)
        }
    }


    /**
     * Countries without a type choice go straight to mobile number, and providerType keeps its
     * current value, DOCTOR by default.
     */
    override fun onCountrySelected(countryCode: CountryCode) {
        this.countryCode = countryCode

        viewModel.logCountry(countryCode)
        if (countryCode.registrationTypesAvailable) {
            supportFragmentManager.replaceWithAnimation(RegistrationTypeFragment(), R.id.fragment_container)
        } else {
            supportFragmentManager.replaceWithAnimation(RegistrationMobileNumberFragment.newInstance(countryCode), R.id.fragment_container)
        }
    }

    fun finishRegistrationType(providerType: ProviderType) {
        this.providerType = providerType
        // Cleared because a specialty chosen under another type no longer applies; for vets this
        // also lets prepareRegistrationWrapper fetch the vet specialty.
        this.specialtyUid = null

        viewModel.logProviderType(providerType)

        supportFragmentManager.replaceWithAnimation(RegistrationMobileNumberFragment.newInstance(countryCode), R.id.fragment_container)
    }

    fun finishMobileNumberScreen(mobileNumber: String) {
        this.mobileNumber = mobileNumber

        // Example: entering the same verified number again keeps smsVerified true and skips the
        // code screen, while any different number forces verification again.
        if (mobileNumber != oldMobileNumber) {
            smsVerified = false
            oldMobileNumber = this.mobileNumber
        }

        // When SMS verification is not needed or already done, the wizard goes on as a verified code does.
        if (this.countryCode.smsVerifiable && !smsVerified) {
            supportFragmentManager.replaceWithAnimation(RegistrationVerificationCodeFragment.newInstance(countryCode, mobileNumber), R.id.fragment_container)
        } else {
            finishVerificationCode()
        }
    }

    fun finishVerificationCode() {
        // Passes the stored email so that returning to this screen shows what was entered before.
        supportFragmentManager.replaceWithAnimation(RegistrationEmailFragment.newInstance(this.email), R.id.fragment_container)
    }

    fun finishEmailScreen(email: String, sendUpdates: Boolean) {
        this.email = email
        this.sendUpdates = sendUpdates

        viewModel.logEmail(email)

        supportFragmentManager.replaceWithAnimation(RegistrationPasswordFragment(), R.id.fragment_container)
    }

    fun finishPasswordScreen(password: String) {
        this.password = password

        // Doctors go to NPI, staff go to staff specialties and vets go straight to name, reusing
        // any names already entered.
        when (providerType) {
            ProviderType.DOCTOR -> supportFragmentManager.replaceWithAnimation(
                    RegistrationNpiFragment.newInstance(countryCode),
                    R.id.fragment_container)
            ProviderType.STAFF -> supportFragmentManager.replaceWithAnimation(
                    RegistrationStaffSpecialtiesFragment(),
                    R.id.fragment_container)
            ProviderType.VET -> supportFragmentManager.replaceWithAnimation(
                    RegistrationNameFragment.newInstance(
                            firstName,
                            lastName),
                    R.id.fragment_container)
        }
    }

    fun finishStaffSpecialty(specialty: Specialty) {
        this.specialtyUid = specialty.uid

        viewModel.logSpecialty(specialty.name)

        supportFragmentManager.replaceWithAnimation(RegistrationNameFragment.newInstance(firstName, lastName), R.id.fragment_container)
    }

    fun finishNpiScreen(practitioner: NpiSearchPractitioner?) {
        // A null result clears any earlier practitioner; if the country does not allow skipping
        // NPI, nothing navigates and the NPI screen stays shown.
        if (practitioner == null) {
            this.practitioner = null
            if (this.countryCode.npiCanSkip) {
                supportFragmentManager.replaceWithAnimation(RegistrationNameFragment.newInstance(firstName, lastName), R.id.fragment_container)
            }
        } else {
            supportFragmentManager.replaceWithAnimation(RegistrationNpiClaimProfileFragment.newInstance(practitioner), R.id.fragment_container)
        }
    }

    fun finishNameScreen(firstName: String, lastName: String) {
        this.firstName = firstName
        this.lastName = lastName

        // Doctors and vets continue to practice location; staff skip it and go to agreements.
        when (providerType) {
            ProviderType.DOCTOR -> {
                supportFragmentManager.replaceWithAnimation(
                        RegistrationPracticeLocationFragment.newInstance(
                                firstName,
                                lastName,
                                countryCode,
                                providerType),
                        R.id.fragment_container)
            }

            ProviderType.STAFF -> {
                supportFragmentManager.replaceWithAnimation(
                        RegistrationAgreementsFragment.newInstance(countryCode),
                        R.id.fragment_container)
            }
            ProviderType.VET -> {
                supportFragmentManager.replaceWithAnimation(
                        RegistrationPracticeLocationFragment.newInstance(
                                firstName,
                                lastName,
                                countryCode,
                                providerType),
                        R.id.fragment_container)
            }
        }
    }

    /**
     * updateLocation runs first and may change countryCode, so the agreements screen below
     * receives the location's country.
     */
    fun finishPracticeLocationScreen(profiles: PractitionersSearchResponse, location: Location) {
        updateLocation(location)

        viewModel.logLocation(location)

        // A vet with search results may claim a profile; a doctor goes to specialty selection; a
        // vet with no results goes to agreements; staff get no navigation from here.
        if (profiles.results.isNotEmpty() && providerType == ProviderType.VET) {
            supportFragmentManager.replaceWithAnimation(RegistrationSearchClaimProfileFragment.newInstance(
                    firstName ?: "",
                    lastName ?: "",
                            location,
                    providerType), R.id.fragment_container)
        } else if (providerType == ProviderType.DOCTOR) {
            supportFragmentManager.replaceWithAnimation(RegistrationSpecialtySelectionFragment(), R.id.fragment_container)
        } else if (providerType == ProviderType.VET) {
            supportFragmentManager.replaceWithAnimation(RegistrationAgreementsFragment.newInstance(countryCode), R.id.fragment_container)
        }

    }

    /**
     * A null argument means no profile was claimed. A non-null one is adopted together with its
     * location before moving to agreements. A doctor who may not skip NPI goes back with the error
     * flag set, and a vet moves on to agreements.
     */
    fun finishClaimProfileScreen(practitioner: NpiSearchPractitioner? = null) {
        this.practitioner = practitioner

        if (practitioner != null) {
            practitioner.location?.let {
                updateLocation(it)
            }
            supportFragmentManager.replaceWithAnimation(RegistrationAgreementsFragment.newInstance(countryCode), R.id.fragment_container)
        } else if (providerType == ProviderType.DOCTOR) {
            if (countryCode.npiCanSkip) {
                supportFragmentManager.replaceWithAnimation(
                        RegistrationNameFragment.newInstance(
                                firstName,
                                lastName),
                        R.id.fragment_container)
            } else {
                // The flag is set before going back so it is already pending when
                // onCurrentFragment later sees the NPI fragment.
                showNpiError = true
                onBackPressed()
            }
        } else if (providerType == ProviderType.VET) {
            supportFragmentManager.replaceWithAnimation(RegistrationAgreementsFragment.newInstance(countryCode), R.id.fragment_container)
        }

        // Logging runs after navigation and covers only the practitioner fields that are present.
        practitioner?.location?.let {
            viewModel.logLocation(it)
        }
        practitioner?.specialtyName?.let {
            viewModel.logSpecialty(it)
        }
    }

    fun finishSpecialtySelectionScreen(specialty: Specialty) {
        specialtyUid = specialty.uid

        viewModel.logSpecialty(specialty.name)

        supportFragmentManager.replaceWithAnimation(RegistrationAgreementsFragment.newInstance(countryCode), R.id.fragment_container)
    }


    fun finishNpiClaimScreen(practitioner: NpiSearchPractitioner) {
        this.practitioner = practitioner
        // Claiming through the NPI path records the ID card as not submitted, whereas the other
        // paths leave this field as it was.
        this.idCardSubmitted = false
        supportFragmentManager.replaceWithAnimation(RegistrationAgreementsFragment.newInstance(countryCode), R.id.fragment_container)

        practitioner.location?.let {
            viewModel.logLocation(it)
        }
        practitioner.specialtyName?.let {
            viewModel.logSpecialty(it)
        }
    }

    fun finishRegistration(validated: Boolean) {
        val activity = if (providerType == ProviderType.STAFF) MainActivity::class else MainActivity::class
        viewModel.logSignUpSource()
        startActivity(activity, true)
    }

    /**
     * Always stores the location, but changes countryCode only when the location's code,
     * lowercased, matches a CountryCode's code; a null or unknown code leaves the country as it
     * was.
     */
    private fun updateLocation(location: Location) {
        this.location = location
        val foundCountryCode = location.countryCode?.let {
            CountryCode
                    .values()
                    .firstOrNull { cc -> cc.code == it.lowercase() }
                    ?: return
        }
        countryCode = foundCountryCode ?: return
    }

    override fun onCurrentFragment(fragment: Fragment?) {
        super.onCurrentFragment(fragment)
        // Shows the pending NPI error once, only when the NPI screen is current, and clears the
        // flag so later visits do not repeat it.
        if (showNpiError && fragment is RegistrationNpiFragment) {
            showNpiError = false
            fragment.showNpiError(countryCode.npiValidationRule.error.getText(this)!!)
        }
    }

    /**
     * Emits a single false and completes.
     */
    override fun listenToRatingRequests(): Observable<Boolean> {
        return Observable.just(false)
    }

    /**
     * Opens the reset-password screen with the link's token and uid inside linkedContent.use.
     */
    override fun handleResetPassword(linkedContent: LinkedContent, token: String, uid: String) = linkedContent.use {
        FragmentContainerActivityStartItem.RESET_PASSWORD.startLightActivity(this, ResetPasswordParams(token, uid))
    }
}
