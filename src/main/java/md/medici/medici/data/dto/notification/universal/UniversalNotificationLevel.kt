/*
 * Lists two notification levels; @SerialName serializes each as a lowercase string, e.g. INFO as
 * "info".
 */
package md.medici.medici.data.dto.notification.universal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class UniversalNotificationLevel {
    @SerialName("info") INFO,
    @SerialName("warning") WARNING,
}
