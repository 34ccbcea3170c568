/*
 * Serializable record tying a message id to a consultation and the uids of the practitioners who
 * still await its rating.
 */
package md.medici.medici.ratings

import java.io.Serializable

data class ConsultPendingRating(
    val messageId: Int,
    val consultationId: String,
    val practitionerUids: Array<String>
) : Serializable
