/*
 * Extension helpers that sort incoming ChatWebSocketMessage frames and read fields nested in their
 * payload. Each boolean check returns false instead of throwing when a nested value is null.
 */
@file:JvmName("ChatWebSocketMessageKt")

package md.medici.medici.data.dto.chat

/**
 * Only NOTIFICATION frames count, so any other type gives false even when data holds a matching
 * messageType.
 */
fun ChatWebSocketMessage.isChatMessageAdded() =
    if (type == ChatWebSocketMessageType.NOTIFICATION)
        data?.messageType == ChatWebSocketMessageDataType.CHAT_MESSAGE_ADDED
    else false

fun ChatWebSocketMessage.isChatMessageAck() =
    if (type == ChatWebSocketMessageType.NOTIFICATION)
        data?.messageType == ChatWebSocketMessageDataType.CHAT_MESSAGE_ACK
    else false

fun ChatWebSocketMessage.isChatMessageDeliveryStatus() =
    if (type == ChatWebSocketMessageType.NOTIFICATION)
        data?.messageType == ChatWebSocketMessageDataType.CHAT_MESSAGE_DELIVERY_STATUS
    else false

/**
 * Null when any link in the data chain is missing.
 */
val ChatWebSocketMessage.senderUid: String?
    get() = data?.data?.message?.userId

/**
 * contentType is non-null, so a missing content gives false.
 */
fun ChatWebSocketMessage.isContentType(contentType: ChatMessageContentType) =
    data?.data?.message?.message?.content?.type == contentType
