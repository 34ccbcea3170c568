/*
 * Request body naming the chat and the patient a consultation is created for.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreateConsultationRequest(
    val chatId: String,
    val patientId: String,
)
