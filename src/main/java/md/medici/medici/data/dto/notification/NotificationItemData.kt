/*
 * Marker interface with no members; its implementers must be java.io.Serializable rather than
 * kotlinx-serializable.
 */
package md.medici.medici.data.dto.notification

import java.io.Serializable

interface NotificationItemData : Serializable
