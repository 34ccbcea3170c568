/*
 * Builds the header row shown at the top of a chat from a Chat, using avatar and availability maps
 * keyed by user id and the current user's id. Collegial chats get a group header built from the
 * whole chat. Any other chat gets a single-user header that describes the other primary
 * participant, with the per-session values (SMS number present, holds enabled, country code)
 * copied in unchanged.
 */
package md.medici.medici.chat

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.utils.Converter

class ChatHeaderConverter(
        private val avatars: Map<String, String>,
        private val availabilities: Map<String, Boolean>,
        private val currentUserId: String,
        private val smsNumber: String?,
        private val holdsEnabled: Boolean?,
        private val countryCode: CountryCode
) : Converter<Chat, ChatMessageLayout> {
    override fun convert(value: Chat) =
            if (value.isCollegial) ChatMessageLayout.GroupHeader(ChatGroupHeaderMessageViewModel(value, currentUserId, avatars))
            else {
                // Can be null; every field read from it then falls back: empty avatar and name,
                // null availability, and false for the phone, support and triage flags.
                val user = value.getOtherPrimaryUser(currentUserId)
                ChatMessageLayout.Header(
                        ChatHeaderMessageViewModel(
                                avatars[user?.userId].orEmpty(),
                                availabilities[user?.userId],
                                user?.firstName,
                                user?.prettyName.orEmpty(),
                                user?.specialties?.firstOrNull(),
                                user?.responseTime,
                                value.isDirect,
                                value.isCollab,
                                user?.isPhoneUser == true,
                                user?.isSupport == true,
                                value.collabPrimaryDoctor?.userId == currentUserId,
                                user?.isTriage ?: false,
                                user?.pricingModel,
                                smsNumber != null,
                                holdsEnabled,
                                countryCode
                        )
                )
            }
}
