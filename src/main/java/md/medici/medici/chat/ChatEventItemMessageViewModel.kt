/*
 * Holds one display row of a chat event: an own-message flag, title, text, and an optional avatar
 * and role suffix.
 */
package md.medici.medici.chat

import java.io.Serializable

data class ChatEventItemMessageViewModel(
    val isMine: Boolean,
    val title: String,
    val message: String,
    val avatarUrl: String? = null,
    val role: String? = null
) : Serializable
