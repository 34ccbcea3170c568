/*
 * Enumerates contact roles. Each role is serialized under its SerialName and also carries a
 * separate rawString, plus two Android string resource ids: one for its label and one for its
 * empty-list message.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.R

@Serializable
enum class ContactRole {
    @SerialName("practitioner")
    PRACTITIONER {
        // This rawString is plural, so it differs from the serialized name practitioner.
        override val rawString: String = "practitioners"
        override val localizedKey = R.string.colleagues
        override val notFoundLocalizedKey = R.string.no_colleagues_found
    },
    @SerialName("patient")
    PATIENT {
        override val rawString: String = "patients"
        override val localizedKey = R.string.patients
        override val notFoundLocalizedKey = R.string.no_patients_found
    },
    @SerialName("admin")
    ADMIN {
        override val rawString: String = "admin"
        override val localizedKey = R.string.admin
        // ADMIN and SYSTEM both use the generic no-chats message instead of a role-specific one.
        override val notFoundLocalizedKey = R.string.no_chats_found

    },
    @SerialName("system")
    SYSTEM {
        override val rawString: String = "system"
        override val localizedKey = R.string.system
        override val notFoundLocalizedKey = R.string.no_chats_found
    };


    abstract val rawString: String
    abstract val localizedKey: Int
    abstract val notFoundLocalizedKey: Int
}
