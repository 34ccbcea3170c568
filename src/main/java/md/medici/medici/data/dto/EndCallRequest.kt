/*
 * Holds a single CallEndedReason in a serializable object, so that reason type must itself be
 * serializable.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EndCallRequest(val reason: CallEndedReason)
