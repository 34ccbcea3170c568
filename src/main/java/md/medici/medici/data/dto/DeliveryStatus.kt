/*
 * Delivery states whose serialized forms are set by the SerialName annotations.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DeliveryStatus {
    /**
     * The wire value is snake_case, so "in_progress" decodes here, while the constant name
     * "IN_PROGRESS" would not match.
     */
    @SerialName("in_progress")
    IN_PROGRESS,

    @SerialName("delivered")
    DELIVERED,

    @SerialName("undelivered")
    UNDELIVERED,
}
