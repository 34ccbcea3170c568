/*
 * Serializable request body carrying an optional unread flag that defaults to null.
 */
package md.medici.medici.data.dto.notification

import kotlinx.serialization.Serializable

@Serializable
data class UpdateNotificationItemRequest(
    val unread: Boolean? = null
)
