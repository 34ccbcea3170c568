/*
 * Enumerates how a contact is identified; the serialized forms are user, phone, email and
 * phone_user.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContactType {
    @SerialName("user")
    USER,

    @SerialName("phone")
    PHONE,

    @SerialName("email")
    EMAIL,

    @SerialName("phone_user")
    PHONE_USER,
}
