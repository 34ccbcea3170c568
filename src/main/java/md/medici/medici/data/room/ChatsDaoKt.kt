/*
 * Copies a Chat's fields one for one into the ChatEntity row that ChatsDao.insertChat stores.
 */
@file:JvmName("ChatsDaoKt")

package md.medici.medici.data.room

import md.medici.medici.data.dto.chat.Chat

fun Chat.toEntity(): ChatEntity =
    ChatEntity(
        chatId = chatId,
        region = region,
        server = server,
        name = name,
        type = type,
        latestDate = latestDate,
        scheduledMessageUid = scheduledMessageUid
    )
