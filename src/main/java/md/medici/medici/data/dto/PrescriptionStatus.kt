/*
 * Lists prescription states as a plain enum; with no @SerialName, the constant names are its only
 * identifiers.
 */
package md.medici.medici.data.dto

enum class PrescriptionStatus {
    SENDING,
    ENTERED,
    PRINTED,
    PENDING,
    ALMOST_SENT,
    SENT,
    ERROR,
    FAX_SENT,
    DELETED,
    REQUESTED,
    EDITED,
    EPCS_ERROR,
    EPCS_SIGNED,
    READY_TO_SIGN,
    NO_MEDICATIONS,
    FINAL
}
