@file:JvmName("CallEndedStatementKt")

package md.medici.medici.chat

import md.medici.medici.data.dto.CallEndedReason
import md.medici.medici.data.dto.chat.ChatMessageContent

/**
 * Returns null only when startUserUid is null. Missing connect or disconnect lists count as zero.
 */
fun ChatMessageContent.callEndedStatement(currentUserId: String): CallEndedStatement? {

    val connection = this.connect?.count() ?: 0
    val disconnections = this.disconnect?.count() ?: 0


    return when {
        startUserUid == null -> {
            null
        }
        startUserUid == currentUserId -> {
            // Initiated by me
            if ((connection == 1 && disconnections == 1) || reason == CallEndedReason.MISSED) {
                if (reason == CallEndedReason.MISSED)
                    // Missed Call To Other User
                    CallEndedStatement(CallEndedBy.OTHERS, CallEndedReason.MISSED)
                else
                    CallEndedStatement(CallEndedBy.ME, CallEndedReason.ENDED)
            } else {
                // One connection with two disconnections is treated as a decline, the same as an
                // explicit DECLINED reason.
                if ((connection == 1 && disconnections == 2) || reason == CallEndedReason.DECLINED) {
                    // Call was declined.
                    CallEndedStatement(CallEndedBy.OTHERS, CallEndedReason.DECLINED)
                } else {
                    // Otherwise userUid decides who ended the call.
                    if (currentUserId == userUid)
                        CallEndedStatement(CallEndedBy.ME, CallEndedReason.ENDED)
                    else
                        CallEndedStatement(CallEndedBy.OTHERS, CallEndedReason.ENDED)
                }
            }
        }
        else -> {
            // Initiated by other
            if ((connection == 1 && disconnections == 1) || reason == CallEndedReason.MISSED) {
                // Missed Call From Other User
                CallEndedStatement(CallEndedBy.ME, CallEndedReason.MISSED)
            } else {
                if ((connection == 1 && disconnections == 2) || reason == CallEndedReason.DECLINED) {
                    // Call was declined.
                    CallEndedStatement(CallEndedBy.ME, CallEndedReason.DECLINED)
                } else {
                    if (currentUserId == userUid)
                        CallEndedStatement(CallEndedBy.ME, CallEndedReason.ENDED)
                    else
                        CallEndedStatement(CallEndedBy.OTHERS, CallEndedReason.ENDED)
                }
            }
        }

    }
}
