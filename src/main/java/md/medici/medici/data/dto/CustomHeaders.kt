/*
 * Holds the name of a custom header that carries a notification item UID.
 */
package md.medici.medici.data.dto

object CustomHeaders {
    const val NOTIFICATION_ITEM_UID = "X-Notification-UID"
}
