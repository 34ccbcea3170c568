/*
 * Copies the registration activity's wizard fields into a Bundle and back using the
 * com.evernote.android.state InjectionHelper, with one fixed string key per field. save writes
 * every public answer field, and restore reads the same keys back into the same fields, so a key
 * renamed in only one method breaks restoration. The private flags showNpiError and backEnabled
 * are not stored here.
 */
package md.medici.medici.registration

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.ProviderType

class `RegistrationActivity$$StateSaver`<T : RegistrationActivity> : Injector.Object<T>() {
    companion object {

        /**
         * Stays empty, so no custom bundlers take part; every value goes through the helper's
         * built-in put and get methods.
         */
        private val BUNDLERS: MutableMap<String, Bundler<*>>
        private val HELPER: InjectionHelper

        init {
            BUNDLERS = HashMap<String, Bundler<*>>()
            // The helper is named after the activity's canonical class name plus $$StateSaver,
            // which matches this class's own name.
            HELPER = InjectionHelper(RegistrationActivity::class.java.canonicalName + "\$\$StateSaver", BUNDLERS)
        }
    }

    override fun save(target: T, state: Bundle) {
        // Enum values and DTOs are stored as Serializable. The nullable Booleans use the boxed
        // variants so null survives, while smsVerified uses a plain Boolean.
        HELPER.putSerializable(state, "CountryCode", target.countryCode)
        HELPER.putString(state, "Email", target.email)
        HELPER.putString(state, "FirstName", target.firstName)
        HELPER.putBoxedBoolean(state, "IdCardSubmitted", target.idCardSubmitted)
        HELPER.putString(state, "LastName", target.lastName)
        HELPER.putSerializable(state, "Location", target.location)
        HELPER.putString(state, "MobileNumber", target.mobileNumber)
        HELPER.putString(state, "OldMobileNumber", target.oldMobileNumber)
        HELPER.putString(state, "Password", target.password)
        HELPER.putSerializable(state, "Practitioner", target.practitioner)
        HELPER.putSerializable(state, "ProviderType", target.providerType)
        // registrationUid is lateinit, so save throws if it runs before initView has set the id.
        HELPER.putString(state, "registrationUid", target.registrationUid)
        HELPER.putBoxedBoolean(state, "SendUpdates", target.sendUpdates)
        HELPER.putBoolean(state, "SmsVerified", target.smsVerified)
        HELPER.putString(state, "SpecialtyUid", target.specialtyUid)
        HELPER.putString(state, "Token", target.token)
        HELPER.putString(state, "ValidationCode", target.validationCode)
    }

    override fun restore(target: T, state: Bundle) {
        // The non-null casts for CountryCode and ProviderType require both entries to hold values;
        // a null here makes the cast throw.
        target.countryCode = HELPER.getSerializable(state, "CountryCode") as CountryCode
        target.email = HELPER.getString(state, "Email")
        target.firstName = HELPER.getString(state, "FirstName")
        target.idCardSubmitted = HELPER.getBoxedBoolean(state, "IdCardSubmitted")
        target.lastName = HELPER.getString(state, "LastName")
        target.location = HELPER.getSerializable(state, "Location") as Location?
        target.mobileNumber = HELPER.getString(state, "MobileNumber")
        target.oldMobileNumber = HELPER.getString(state, "OldMobileNumber")
        target.password = HELPER.getString(state, "Password")
        target.practitioner = HELPER.getSerializable(state, "Practitioner") as NpiSearchPractitioner?
        target.providerType = HELPER.getSerializable(state, "ProviderType") as ProviderType
        target.registrationUid = HELPER.getString(state, "registrationUid")
        target.sendUpdates = HELPER.getBoxedBoolean(state, "SendUpdates")
        target.smsVerified = HELPER.getBoolean(state, "SmsVerified")
        target.specialtyUid = HELPER.getString(state, "SpecialtyUid")
        target.token = HELPER.getString(state, "Token")
        target.validationCode = HELPER.getString(state, "ValidationCode")
    }
}
