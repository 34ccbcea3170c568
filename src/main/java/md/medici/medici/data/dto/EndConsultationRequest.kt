/*
 * Holds the serializable request data for ending a consultation: an amount, chat, consultation,
 * sender and message ids, plus optional billing codes.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be missing from decoded input; every other property is
 * required.
 */
@Serializable
data class EndConsultationRequest(
    val amount: Int,
    val currency: String? = null,
    val chatId: String,
    val consultationId: String,
    val note: String? = null,
    val cptCode: String? = null,
    val icd10Code: String? = null,
    val senderId: String,
    val messageId: String
)
