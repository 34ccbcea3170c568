/*
 * Carries an optional app link that defaults to null when absent, and supports both
 * kotlinx.serialization and Java serialization.
 */
package md.medici.medici.data.dto.notification.universal

import kotlinx.serialization.Serializable

@Serializable
data class DeepLinkData(
    val actionAppLink: String? = null,
) : java.io.Serializable
