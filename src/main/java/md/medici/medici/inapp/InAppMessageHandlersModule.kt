/*
 * Dagger module that builds the handler map used to dispatch in-app messages: each @IntoMap
 * binding adds one handler under its InAppMessageType key, and InAppMessageHandlers is bound to
 * InAppMessageHandlersImpl, the object InAppMessageExecutor receives. A type with no entry here,
 * such as PRICE, RESPONSE_TIME or PAYMENT from the executor's mapping, has no handler in this map.
 */
package md.medici.medici.inapp

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.di.InAppMessageTypeKey
import md.medici.medici.inapp.handlers.ChatUpdateMessageHandler
import md.medici.medici.inapp.handlers.ChatsMessageHandler
import md.medici.medici.inapp.handlers.ContactMessageHandler
import md.medici.medici.inapp.handlers.FetchProfileMessageHandler
import md.medici.medici.inapp.handlers.InAppMessageHandler
import md.medici.medici.inapp.handlers.InAppMessageHandlers
import md.medici.medici.inapp.handlers.InAppMessageHandlersImpl
import md.medici.medici.inapp.handlers.InvitationMessageHandler
import md.medici.medici.inapp.handlers.NotificationInboxItemMessageHandler
import md.medici.medici.inapp.handlers.NotificationInboxItemResolvedMessageHandler
import md.medici.medici.inapp.handlers.ProfileMessageHandler
import md.medici.medici.inapp.handlers.RatingMessageHandler

@Module
abstract class InAppMessageHandlersModule {
    /**
     * Each key may be bound only once; a second binding for the same InAppMessageType fails
     * Dagger's graph validation at compile time.
     */
    @Binds
    @InAppMessageTypeKey(InAppMessageType.CHATS)
    @IntoMap
    abstract fun bindChatsHandler(handler: ChatsMessageHandler): InAppMessageHandler

    @Binds
    @InAppMessageTypeKey(InAppMessageType.CONTACT)
    @IntoMap
    abstract fun bindContactHandler(handler: ContactMessageHandler): InAppMessageHandler

    @Binds
    @InAppMessageTypeKey(InAppMessageType.FETCH_PROFILE)
    @IntoMap
    abstract fun bindFetchProfileHandler(handler: FetchProfileMessageHandler): InAppMessageHandler

    @Binds
    @InAppMessageTypeKey(InAppMessageType.INVITATION)
    @IntoMap
    abstract fun bindInvitationMessageHandler(handler: InvitationMessageHandler): InAppMessageHandler

    /**
     * CHAT_UPDATE is the type the executor assigns to every decoded chat push.
     */
    @Binds
    @InAppMessageTypeKey(InAppMessageType.CHAT_UPDATE)
    @IntoMap
    abstract fun bindMessageHandler(handler: ChatUpdateMessageHandler): InAppMessageHandler

    /**
     * Plain interface binding rather than a map entry, so it carries no key.
     */
    @Binds
    abstract fun bindMessageHandlers(handlers: InAppMessageHandlersImpl): InAppMessageHandlers

    @Binds
    @InAppMessageTypeKey(InAppMessageType.NOTIFICATION_INBOX_ITEM)
    @IntoMap
    abstract fun bindNotificationInboxItemMessageHandler(handler: NotificationInboxItemMessageHandler): InAppMessageHandler

    @Binds
    @InAppMessageTypeKey(InAppMessageType.NOTIFICATION_INBOX_ITEM_RESOLVED)
    @IntoMap
    abstract fun bindNotificationInboxItemResolvedMessageHandler(handler: NotificationInboxItemResolvedMessageHandler): InAppMessageHandler

    @Binds
    @InAppMessageTypeKey(InAppMessageType.PROFILE)
    @IntoMap
    abstract fun bindProfileHandler(handler: ProfileMessageHandler): InAppMessageHandler

    @Binds
    @InAppMessageTypeKey(InAppMessageType.RATING)
    @IntoMap
    abstract fun bindRatingMessageHandler(handler: RatingMessageHandler): InAppMessageHandler
}
