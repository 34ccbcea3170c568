package md.medici.medici.data.dto.push

import kotlinx.serialization.Serializable

/**
 * Implements java.io.Serializable as well, so instances can also travel in Bundles or Intent
 * extras.
 */
@Serializable
data class ChatPushNotificationParticipant(
    val userId: String,
    val name: String,
    val readPosition: Int,
    val nbUnreadMessages: Int,
    val isAdmin: Boolean,
    val isInitial: Boolean,
    val isMute: Boolean,
    val isActive: Boolean
): java.io.Serializable
