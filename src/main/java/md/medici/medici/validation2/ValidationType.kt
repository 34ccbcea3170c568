/*
 * Categories that rules report and that validate copies into results.
 */
package md.medici.medici.validation2

enum class ValidationType {
    UNKNOWN,
    DEFAULT,
    EMAIL,
    PHONE,
    PASSWORD,
    FIRST_NAME,
    LAST_NAME,
    DOB,
    NPI
}
