package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/** What a consultation was charged; stored flat in the Consultations table. */
@Serializable
data class ConsultationPayment(
    val price: Int,
    val currency: Currency,
) : java.io.Serializable
