package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

/** A card sent to the payment provider to be tokenized. */
@Serializable
data class TokenizeCardRequest(
    val holder: String,
    val number: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val cvv: String,
    val sandbox: Boolean = false,
)
