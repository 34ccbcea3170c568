/*
 * Serializable push notification metadata that pairs an id string with a Contact.
 */
package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.contacts.Contact

/**
 * Neither field has a default, so both must be present when decoding.
 */
@Serializable
data class ContactPushNotificationMeta(
    val id: String,
    val contact: Contact
): PushNotificationMeta
