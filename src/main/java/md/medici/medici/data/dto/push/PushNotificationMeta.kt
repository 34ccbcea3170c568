/*
 * Marker type for the varying meta payloads a push notification carries, kept Java-serializable.
 */
package md.medici.medici.data.dto.push

import java.io.Serializable

interface PushNotificationMeta : Serializable
