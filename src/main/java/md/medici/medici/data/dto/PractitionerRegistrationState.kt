/*
 * Lists three practitioner registration states, in order from unverified to verified.
 */
package md.medici.medici.data.dto

enum class PractitionerRegistrationState {
    UNVERIFIED,
    VERIFICATION_IN_PROGRESS,
    VERIFIED
}
