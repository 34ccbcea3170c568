/*
 * Request to send one message: text plus an optional document, SMS flag, announcement and
 * destination. The server URL, chat id and temporary id are passed to ChatMessageUseCase.
 */
package md.medici.medici.data.useCases.chat

import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatMessageDestinationType

class NewMessage(
    chatServerUrl: String,
    chatId: String,
    temporaryMessageId: String,
    val text: String,
    val documentId: String? = null,
    val isSms: Boolean = false,
    val chatAnnouncementData: ChatAnnouncementData? = null,
    val destinationType: ChatMessageDestinationType? = null
) : ChatMessageUseCase(chatServerUrl, chatId, temporaryMessageId)
