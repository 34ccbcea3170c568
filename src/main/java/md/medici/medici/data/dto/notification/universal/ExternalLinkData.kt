/*
 * Carries a required url, so decoding fails without it; it supports both kotlinx.serialization and
 * Java serialization.
 */
package md.medici.medici.data.dto.notification.universal

import kotlinx.serialization.Serializable

@Serializable
data class ExternalLinkData(
    val url: String,
) : java.io.Serializable
