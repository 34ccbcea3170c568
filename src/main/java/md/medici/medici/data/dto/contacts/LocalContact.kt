package md.medici.medici.data.dto.contacts

/**
 * A contact from the device's contacts book. Its first phone number and first e-mail address are
 * what it can be invited by.
 */
data class LocalContact(
    val id: String,
    val fullName: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null
) {
    /** What the contact is reached by: the phone number, else the e-mail address. */
    val contact: String?
        get() = phoneNumber ?: email

    /** Both a phone number and an e-mail address: the user picks which ones to invite. */
    val multipleContactType: Boolean
        get() = phoneNumber != null && email != null

    /** An invite needs the contact's first and last name and a phone number or e-mail address. */
    fun isValid(): Boolean = !firstName.isNullOrBlank() && !lastName.isNullOrBlank() && contact != null
}
