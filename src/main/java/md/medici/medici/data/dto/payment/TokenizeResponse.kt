package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

/**
 * Response of a payment tokenize request.
 *
 * Only [status] is required; the redirect details and the test flag are optional.
 */
@Serializable
data class TokenizeResponse(
    val status: String,
    val token: String? = null,
    val redirectUrl: String? = null,
    val redirectParams: RedirectParams? = null,
    val test: Boolean? = null,
    val __bogusRedirectUrl: String? = null,
)
