/*
 * Redirect fields usable with kotlinx JSON and Java serialization; JSON keys match the property
 * names, and connector may be absent.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class RedirectParams(
    val connector: String? = null,
    val MD: String,
    val PaReq: String,
    val TermUrl: String
) : java.io.Serializable
