/*
 * Maps field keys to validation types by exact, case-sensitive match; both NPI keys share one
 * type, and any other string gives UNKNOWN.
 */
package md.medici.medici.validation2

val String.toValidationType: ValidationType
    get() = when(this) {
        "email" -> ValidationType.EMAIL
        "phone" -> ValidationType.PHONE
        "password" -> ValidationType.PASSWORD
        "firstName" -> ValidationType.FIRST_NAME
        "lastName" -> ValidationType.LAST_NAME
        "dateOfBirth" -> ValidationType.DOB
        "npiNumber", "registrationId" -> ValidationType.NPI
        else -> ValidationType.UNKNOWN
    }
