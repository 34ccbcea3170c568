/*
 * Holds one EHR system entry, serializable by kotlinx and java.io; its nullable fields default to
 * null, so JSON may omit them.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EhrSystem(
    val uuid: String,
    val name: String,
    val country: CountryCode? = null,
    val connectionUrl: String? = null,
    val supported: Boolean,
    val logoUrl: String? = null,
): java.io.Serializable
