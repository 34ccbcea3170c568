package md.medici.medici.call

/**
 * A change of a chat's call reported by the chat server or a push message; timestamp in ms.
 */
data class CallEvent(
    val chatId: String,
    val sessionId: String,
    val startUserId: String,
    val participants: List<String>,
    val status: CallStatus,
    val timestamp: Long
)
