/*
 * Wraps a scheduled-message DTO in a row with the given uid and chat id.
 */
@file:JvmName("ScheduledMessageDaoKt")

package md.medici.medici.data.room

import md.medici.medici.data.dto.chat.ScheduledMessage

fun ScheduledMessage.toEntity(uid: String, chatId: String): ScheduledMessageEntity =
    ScheduledMessageEntity(uid, chatId, this)
