/*
 * Holds one contact as received from serialization and, via java.io.Serializable, passable between
 * components. The picture URL is rebuilt on every read from userUid, role and photoVersion. Name
 * fields are filled only by fixNames, so callers must call it before reading them.
 */
package md.medici.medici.data.dto.contacts

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.providerNetwork.SharedNetworks
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.extensions.clearDoctorName
import md.medici.medici.utils.serializers.InstantSerializer
import timber.log.Timber
import md.medici.medici.data.room.MediciDatabase

@Serializable
data class Contact(
    val id: String,
    val userUid: String? = null,
    @SerialName("nbUnreadMessages") val unreadMessages: Int = 0,
    val prettyName: String,
    val photoVersion: Int? = null,
    val role: ContactRole,
    val type: ContactType,
    val status: ContactStatus,
    val specialtyName: String? = null,
    @Serializable(with = InstantSerializer::class)
    val lastActivityDatetime: Instant? = null,
    val language: Language? = null,
    val available: Boolean? = null,
    val isSupport: Boolean = false,
    val invitePhone: String? = null,
    val inviteEmail: String? = null,
    val sharedNetworks: SharedNetworks? = null,
) : java.io.Serializable {

    /**
     * Returns an empty string when userUid is null or the role is neither PRACTITIONER nor
     * PATIENT; the second case also logs an error. A missing photoVersion is passed as 0.
     */
    val pictureUrl: String
        get() {
            var pictureUrl = ""
            this.userUid?.let { userUid ->
                when (role) {
                    ContactRole.PRACTITIONER ->
                        pictureUrl =
                            DocumentUrl.practitionerPicture(
                                userUid,
                                photoVersion ?: 0
                            )

                    ContactRole.PATIENT ->
                        pictureUrl =
                            DocumentUrl.patientPicture(userUid, photoVersion ?: 0)

                    else -> Timber.e("role [$role] with userUid [$userUid] does not have profile image")
                }
            }
            return pictureUrl
        }

    // Derives the full, first and last name from the pretty name.
    fun fixNames() {
        fullName = prettyName.clearDoctorName().trim()
        // For "Ana Maria Rusu" this gives "Ana"; a name with no space is taken whole.
        firstName = fullName.substringBefore(" ").trim()
        // The same name gives "Rusu", dropping "Maria"; a one-word name gives "" through the
        // default.
        lastName = fullName.substringAfterLast(" ", "").trim()
        isPhoneUser = type == ContactType.PHONE_USER
    }

    /**
     * Declared in the body, so data class equals, hashCode and copy ignore these fields, and a
     * copy starts with them at their defaults.
     */
    var fullName: String = ""
    var firstName: String? = null
    var lastName: String? = null
    var isPhoneUser: Boolean = false

    companion object {
        /**
         * Ties the contact to the database's contacts table name.
         */
        const val TABLE_NAME = MediciDatabase.TABLE_CONTACTS
    }
}
