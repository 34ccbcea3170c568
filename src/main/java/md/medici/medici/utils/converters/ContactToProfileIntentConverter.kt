package md.medici.medici.utils.converters

import android.content.Context
import android.content.Intent
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.main.contactProfile.patient.PatientProfileActivity
import md.medici.medici.utils.Converter

/**
 * The profile screen of a contact: a colleague's doctor profile or a patient's profile. Null for
 * a contact that is no user of the app yet (an invited phone number or e-mail) and for the admin
 * and system contacts, which have no profile.
 */
class ContactToProfileIntentConverter(private val context: Context) : Converter<Contact, Intent?> {

    override fun convert(source: Contact): Intent? {
        // A missing or empty user uid means the contact has no account, so no profile opens
        // whatever its role.
        val userUid = source.userUid?.takeIf { it.isNotEmpty() } ?: return null
        return when (source.role) {
            ContactRole.PRACTITIONER -> DoctorProfileActivity.newIntent(context, userUid)
            ContactRole.PATIENT -> PatientProfileActivity.newIntent(context, userUid)
            // The when must name every role, so a role added later will not compile here until it
            // is mapped.
            ContactRole.ADMIN, ContactRole.SYSTEM -> null
        }
    }
}
