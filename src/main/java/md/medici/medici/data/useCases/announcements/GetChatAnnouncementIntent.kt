package md.medici.medici.data.useCases.announcements

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.useCases.UseCase

/**
 * The intent that opens the announcement thread of the contact group an announcement in a chat
 * was sent to.
 */
class GetChatAnnouncementIntent(
    val context: Context,
    val data: ChatAnnouncementData
) : UseCase<Observable<Intent>>
