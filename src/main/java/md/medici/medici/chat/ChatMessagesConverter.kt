/*
 * Turns stored chat message entities into the layouts the chat list draws. convert sends each
 * entity to findConverter, which picks one of the nested converters. Each converter builds sender
 * display props from the chat's participants and the avatar and availability maps. It then wraps a
 * view model in an incoming or outgoing layout by comparing the sender with currentUserId. After
 * every layout exists, decorateMessageProps sets the grouping flags by looking at each layout's
 * successor. Entities with no message, and several cases where a converter lacks the data it
 * needs, become placeholders instead.
 */
package md.medici.medici.chat

import md.medici.medici.chat.viewBinders.CallDeclinedMessageBinder
import md.medici.medici.chat.viewBinders.CallEndedMessageBinder
import md.medici.medici.chat.viewBinders.CallMissedMessageBinder
import md.medici.medici.chat.viewBinders.CallStartedMessageBinderIn
import md.medici.medici.chat.viewBinders.CallStartedMessageBinderOut
import md.medici.medici.chat.viewBinders.ChatDocumentMessageBinderIn
import md.medici.medici.chat.viewBinders.ChatDocumentMessageBinderOut
import md.medici.medici.chat.viewBinders.ChatMessageReplyBinderIn
import md.medici.medici.chat.viewBinders.ChatMessageReplyBinderOut
import md.medici.medici.chat.viewBinders.ChatStatementMessageBinder
import md.medici.medici.chat.viewBinders.ChatTextMessageBinderIn
import md.medici.medici.chat.viewBinders.ChatTextMessageBinderOut
import md.medici.medici.chat.viewBinders.ConsultSummaryMessageBinderIn
import md.medici.medici.chat.viewBinders.ConsultSummaryMessageBinderOut
import md.medici.medici.chat.viewBinders.PrescriptionDetailedMessageBinderIn
import md.medici.medici.chat.viewBinders.PrescriptionDetailedMessageBinderOut
import md.medici.medici.chat.viewBinders.PrescriptionMessageBinderIn
import md.medici.medici.chat.viewBinders.PrescriptionMessageBinderOut
import md.medici.medici.chat.viewBinders.ReferralMessageBinderIn
import md.medici.medici.chat.viewBinders.ReferralMessageBinderOut
import md.medici.medici.chat.viewBinders.WaitingRoomEndedMessageBinder
import md.medici.medici.chat.viewBinders.WaitingRoomStartedMessageBinderIn
import md.medici.medici.data.dto.CallEndedReason
import md.medici.medici.data.dto.DeliveryStatus
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.MessageInfoStatus
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.isAnnouncementReply
import md.medici.medici.data.dto.chat.isSms
import md.medici.medici.data.dto.chat.documentId
import md.medici.medici.data.dto.payment.HoldStatus
import md.medici.medici.data.room.ChatMessageEntity
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.Converter
import md.medici.medici.utils.HasChatMessageDisplayProps

/**
 * The constructor values are one fixed snapshot that every inner converter reads: the chat with
 * its participants, avatars and availabilities keyed by user id, the reader's language and id, and
 * whether a call is active. The listener supplies translations, active call lookups, a context and
 * all click actions, so one instance reflects only the state it was built with and must be rebuilt
 * when those inputs change.
 */
class ChatMessagesConverter(
    private val chat: Chat,
    private val avatars: Map<String, String?>,
    private val availabilities: Map<String, Boolean?>,
    private val language: Language,
    private val currentUserId: String,
    private val isCallActive: Boolean,
    private val listener: ChatListener,
) : Converter<List<@JvmSuppressWildcards ChatMessageEntity>, List<ChatMessageLayout>> {
    /**
     * The output has the same length and order as the input, because map yields exactly one layout
     * per entity and even unusable entities become placeholders.
     */
    override fun convert(value: List<ChatMessageEntity>): List<ChatMessageLayout> {
        return value.map { message ->
            val converter = findConverter(message.message)
            // A fresh converter is chosen for each entity, so two adjacent entities of different
            // kinds never share a converter.
            converter.convert(message)
        }.also {
            // Decoration runs only after the whole list is built, because each layout's flags
            // depend on the layout at index + 1; the input order therefore decides grouping.
            decorateMessageProps(it)
        }
    }

    // A message leads its group unless the next one comes from the same sender on the same day.
    private fun decorateMessageProps(layouts: List<ChatMessageLayout>) {
        // Flags are written into the view models' props in place, so the returned list itself
        // carries the result and nothing is returned here.
        layouts.forEachIndexed { index, layout ->
            val viewModel = layout.viewModel
            // Layouts whose view model has no display props, such as placeholders, are skipped and
            // keep whatever flags they already had.
            if (viewModel is HasChatMessageDisplayProps) {
                val isAnnouncementReply =
                    viewModel.props.message.isAnnouncementReply
                // A successor without display props gives null through the safe cast, so the
                // message is treated as the last one in its group.
                val nextModel =
                    layouts.getOrNull(index + 1)?.viewModel as? HasChatMessageDisplayProps
                if (nextModel != null) {
                    // A wide successor always breaks the group, whoever sent it. For example, a
                    // text from user A followed by A's missing info card (built with isWide =
                    // true) leaves the text leading.
                    val isWide = nextModel.props.isWide ?: false
                    val sameOwner = !isWide
                            && viewModel.props.senderId == nextModel.props.senderId
                    val sameDay = viewModel.props.dayId == nextModel.props.dayId
                    // An announcement reply is never leading but is always a leading bubble.
                    // Otherwise, for example, messages at dayId 5 from A then A make the first
                    // non-leading, while A on day 5 then A on day 6 makes it leading.
                    viewModel.props.isLeading = !(isAnnouncementReply || (sameOwner && sameDay))
                    viewModel.props.isLeadingBubble = isAnnouncementReply
                } else {
                    // With no usable successor, an ordinary message ends its group and leads; an
                    // announcement reply still does not.
                    viewModel.props.isLeading = !isAnnouncementReply
                    viewModel.props.isLeadingBubble = isAnnouncementReply
                }
            }
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so a message matching several filters
     * gets the earliest converter in this list; reordering the branches changes how such messages
     * render.
     */
    private fun findConverter(message: ChatMessage?): Converter<ChatMessageEntity, ChatMessageLayout> {
        when {
            // A null message is routed here, which is what lets every other converter assert
            // value.message!! without a check.
            message == null -> return PlaceholderConverter()
            ChatMessagesFilter.isSystemMessage(message) -> return SystemMessageConverter()
            ChatMessagesFilter.isTextMessage(message) -> return TextMessageConverter()
            ChatMessagesFilter.isHoldMessage(message) -> return HoldMessageConverter()
            ChatMessagesFilter.isDocumentMessage(message) -> return DocumentMessageConverter()
            ChatMessagesFilter.isChatEventMessage(message) -> return ChatEventMessageConverter()
            // While no call is active, a call-started message does not stop here and falls through
            // to the remaining checks, ending as a placeholder if none match.
            ChatMessagesFilter.isCallStartedMessage(message) && isCallActive -> return CallStartedMessageConverter()
            ChatMessagesFilter.isCallEndedMessage(message) -> return CallEndedMessageConverter()
            ChatMessagesFilter.isPrescriptionMessage(message) -> return PrescriptionMessageConverter()
            ChatMessagesFilter.isMissingInfoMessage(message) -> return MissingInfoMessageConverter()
            ChatMessagesFilter.isWaitingRoomMessage(message) -> return WaitingRoomMessageConverter()
            ChatMessagesFilter.isConsultSummaryMessage(message) -> return ConsultSummaryMessageConverter()
            ChatMessagesFilter.isReferralMessage(message) -> return ReferralMessageConverter()
            else -> return PlaceholderConverter()
        }
    }

    // Only the current user's own messages get a status.
    private fun getMessageStatus(message: ChatMessageEntity): MessageStatus? {
        // A null message, or one sent by someone else, skips this block and reaches the final
        // return null.
        message.message?.let { chatMessage ->
            if (chatMessage.userId == currentUserId) {
                // SMS status comes only from the delivery status in the content. IN_PROGRESS shows
                // as SENT, DELIVERED as ACK and UNDELIVERED as ERROR, and any other value,
                // including none, shows as SENDING.
                return if (chatMessage.isSms) {
                    when (chatMessage.message.content.deliveryStatus) {
                        DeliveryStatus.IN_PROGRESS -> MessageStatus.SENT
                        DeliveryStatus.DELIVERED -> MessageStatus.ACK
                        DeliveryStatus.UNDELIVERED -> MessageStatus.ERROR
                        else -> MessageStatus.SENDING
                    }
                } else {
                    // A status stored on the entity takes precedence; read positions are consulted
                    // only when it is null.
                    if (message.status == null) {
                        // A missing destination type counts as ALL, so patients are then included
                        // in the read check.
                        val destinationType = chatMessage.destinationType ?: ChatMessageDestinationType.ALL
                        // Patients don't count for messages sent to colleagues only.
                        val isNotAcked = chat.getOtherChatParticipants(currentUserId, includePUCs = true).any { participant ->
                            !(participant.role == ChatRole.PATIENT && destinationType == ChatMessageDestinationType.COLLEAGUES)
                                    && participant.readPosition < chatMessage.position
                        }
                        // One lagging reader is enough for SENT. For example, a message at
                        // position 12 with readers at 15 and 10 stays SENT until the second reader
                        // passes 12. With no other participants, any on the empty list is false
                        // and the result is ACK.
                        if (isNotAcked) MessageStatus.SENT else
                            MessageStatus.ACK
                    } else
                        message.status
                }
            }
        }
        // Reached for incoming messages and null messages, which show no status indicator.
        return null
    }

    /**
     * Wraps an already built content layout in a reply layout. The same isOutgoing that chose the
     * content's binder chooses the reply binder, so the wrapper and its content always face the
     * same direction.
     */
    private fun createAnnouncementReplyLayout(
        props: ChatMessageDisplayProps,
        contentLayout: ChatMessageLayout,
        isOutgoing: Boolean,
    ): ChatMessageLayout {
        val builder = ChatAnnouncementReplyViewModel.Builder(props, contentLayout, isOutgoing, listener)
        return if (isOutgoing)
                    ChatMessageLayout.OutReplyMessage(builder.build(ChatMessageReplyBinderOut()))
        else
                    ChatMessageLayout.InReplyMessage(builder.build(ChatMessageReplyBinderIn()))
    }

    /**
     * Sender and direction both come from message.userId; outgoing text shows its raw text, while
     * incoming text goes through the listener's translation for the reader's language.
     */
    inner class TextMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            // The non-null assertion relies on findConverter having routed null messages to
            // PlaceholderConverter.
            val message = value.message!!
            val participant = chat.getChatParticipant(message.userId)
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = message.userId,
                senderName = participant?.prettyName,
                senderAvatar = avatars[message.userId],
                senderAvailable = availabilities[message.userId],
            )
            val isOutgoing = message.userId == currentUserId
            // Own messages are never translated. An outgoing text message must carry text, or the
            // assertion throws here.
            val translation = if (isOutgoing) {
                MessageTranslation(message.message.content.text!!, false)
            } else {
                listener.getTranslation(message, language)
            }
            // The SMS flag is set only when the message is both SMS and outgoing, so an incoming
            // SMS renders like ordinary text.
            val builder = ChatTextMessageViewModel.Builder(
                props = props,
                translation = translation,
                userLanguage = language,
                chatRole = participant?.role,
                messageStatus = getMessageStatus(value),
                isSms = message.isSms && isOutgoing,
                listener = listener,
            )
            // The content is built first so that an announcement reply can wrap it instead of
            // replacing it.
            val contentLayout = if (isOutgoing) ChatMessageLayout.OutTextMessage(builder.build(ChatTextMessageBinderOut()))
                                else ChatMessageLayout.InTextMessage(builder.build(ChatTextMessageBinderIn()))
            // The same check drives decorateMessageProps, so wrapped messages also get the
            // announcement grouping flags there.
            return if (props.message.isAnnouncementReply)
                        createAnnouncementReplyLayout(props, contentLayout, isOutgoing)
            else contentLayout
        }
    }

    /**
     * Mirrors the text converter without translation: the sender is message.userId, the status
     * comes from getMessageStatus, and the layout can be wrapped as an announcement reply.
     */
    inner class DocumentMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val participant = chat.getChatParticipant(message.userId)
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = message.userId,
                senderName = participant?.prettyName,
                senderAvatar = avatars[message.userId],
                senderAvailable = availabilities[message.userId],
            )
            val isOutgoing = message.userId == currentUserId
            val builder = ChatDocumentMessageViewModel.Builder(
                props = props,
                messageStatus = getMessageStatus(value),
                chatRole = participant?.role,
                listener = listener,
            )
            val contentLayout = if (isOutgoing) ChatMessageLayout.OutDocumentMessage(builder.build(ChatDocumentMessageBinderOut()))
                                else ChatMessageLayout.InDocumentMessage(builder.build(ChatDocumentMessageBinderIn()))
            return if (props.message.isAnnouncementReply)
                        createAnnouncementReplyLayout(props, contentLayout, isOutgoing)
                    else contentLayout
        }
    }

    /**
     * The event view model builds its own items from the message, chat and avatars. There is no in
     * or out variant here.
     */
    inner class ChatEventMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val model = ChatEventMessageViewModel(
                context = listener.context,
                message = message,
                chat = chat,
                currentUserId = currentUserId,
                avatars = avatars,
            )
            // An event that yields no displayable items would render as an empty row, so it
            // becomes a placeholder instead.
            if (model.items.isEmpty()) {
                return PlaceholderConverter().convert(value)
            }
            return ChatMessageLayout.ChatEventMessage(model)
        }
    }

    /**
     * Only reached while isCallActive is true, and it renders a card only for a call the listener
     * still reports as active.
     */
    inner class CallStartedMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            // Without a session id no call can be looked up, so call stays null and a placeholder
            // is returned.
            val callingCardId = message.message.content.sessionId
            val call = callingCardId?.let { listener.findActiveCall(it) }
            if (call == null) {
                return PlaceholderConverter().convert(value)
            }
            // The sender is whoever started the call, not message.userId; with no starter there is
            // no one to show, so a placeholder is returned.
            val uid = message.message.content.startUserUid ?: return PlaceholderConverter().convert(value)
            val isOutgoing = uid == currentUserId
            val participant = chat.getChatParticipant(uid)
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
            )
            // Both directions share the same view model type and call object and differ only in
            // layout and binder.
            return if (isOutgoing) ChatMessageLayout.OutCallStartedMessage(
                CallStartedMessageViewModel(props, call, CallStartedMessageBinderOut())
            ) else ChatMessageLayout.InCallStartedMessage(
                CallStartedMessageViewModel(props, call, CallStartedMessageBinderIn())
            )
        }
    }

    /**
     * Renders a finished call as missed, declined or ended. The outcome comes from
     * callEndedStatement, which is computed relative to currentUserId.
     */
    inner class CallEndedMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            // A missing duration is shown as zero rather than dropping the card.
            val duration = message.message.content.duration ?: 0L

            // Either a missing starter or a null statement returns a placeholder before any props
            // are built.
            val uid = message.message.content.startUserUid ?: return PlaceholderConverter().convert(value)
            val endedStatement = message.message.content.callEndedStatement(currentUserId) ?: return PlaceholderConverter().convert(value)

            val participant = chat.getChatParticipant(uid)
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
            )
            val builder = CallEndedMessageViewModel.Builder(
                props = props,
                duration = duration,
                statement = endedStatement,
            )
            // The when has no else, so a new CallEndedReason value will fail to compile here until
            // it gets its own branch.
            return when (endedStatement.reason) {
                CallEndedReason.MISSED -> ChatMessageLayout.CallMissedMessage(builder.build(CallMissedMessageBinder()))
                CallEndedReason.DECLINED -> ChatMessageLayout.CallDeclinedMessage(
                    builder.build(
                        CallDeclinedMessageBinder()
                    )
                )
                CallEndedReason.ENDED -> ChatMessageLayout.CallEndedMessage(builder.build(CallEndedMessageBinder()))
            }
        }
    }

    /**
     * The sender is the content's userUid when present and message.userId otherwise. The
     * participant is looked up directly in chat.participants.
     */
    inner class PrescriptionMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val uid = message.message.content.userUid ?: message.userId
            val isOutgoing = uid == currentUserId
            val participant = chat.participants.firstOrNull {
                it.userId == uid
            }
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
            )
            // Without a document id, only statuses accepted by canHandle get a simple card and the
            // rest become placeholders. With a document id, a detailed card opens the prescription
            // preview on click.
            if (message.documentId == null) {
                return if (PrescriptionMessageViewModel.canHandle(message.message.content.status)) {
                    if (isOutgoing)
                        ChatMessageLayout.OutPrescriptionMessage(PrescriptionMessageViewModel(props, PrescriptionMessageBinderOut()))
                    else
                        ChatMessageLayout.InPrescriptionMessage(PrescriptionMessageViewModel(props, PrescriptionMessageBinderIn()))
                } else {
                    PlaceholderConverter().convert(value)
                }
            } else {
                // Every detailed card can be opened, and its click always passes the original
                // message to the listener.
                val builder = PrescriptionDetailedMessageViewModel.Builder(
                    props = props,
                    canOpen = true,
                    onClick = { listener.openPrescriptionPreview(message) },
                )
                return if (isOutgoing)
                    ChatMessageLayout.OutPrescriptionWithDetailMessage(builder.build(PrescriptionDetailedMessageBinderOut()))
                else
                    ChatMessageLayout.InPrescriptionWithDetailMessage(builder.build(PrescriptionDetailedMessageBinderIn()))
            }
        }
    }

    /**
     * This card is shown to both sides, but whether it is clickable depends on the app role from
     * isPatient and isProvider, not on the chat's participant roles.
     */
    inner class MissingInfoMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val uid = message.message.content.userUid ?: message.userId
            val isOutgoing = uid == currentUserId
            val participant = chat.participants.firstOrNull {
                it.userId == uid
            }
            val status = message.message.content.infoStatus
            // Wide props make the previous message leading in decorateMessageProps.
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
                isWide = true,
            )
            // The && binds tighter than ||, so this reads as (patient and MISSING) or provider.
            // For example, a patient whose status is not MISSING gets the plain card without a
            // click handler.
            return if (isPatient() && status == MessageInfoStatus.MISSING || isProvider()) {
                val model = MissingInfoMessageViewModel(
                    props = props,
                    delegate = ChatStatementMessageBinder(),
                    isMine = isOutgoing,
                    onClick = {
                        if (isPatient()) listener.openMissingInfo()
                        else if (status == MessageInfoStatus.MISSING)
                            listener.openMissingInfo()
                        else listener.openEPrescribe()
                    }
                )
                // The clickable card always uses this in layout; direction is conveyed only
                // through isMine.
                ChatMessageLayout.InMissingInfoWithDetailMessage(model)
            } else {
                // The plain variant has no onClick, so tapping it does nothing.
                val model = MissingInfoMessageViewModel(
                    props = props,
                    delegate = ChatStatementMessageBinder(),
                    isMine = isOutgoing,
                )
                ChatMessageLayout.OutMissingInfoMessage(model)
            }
        }
    }

    /**
     * STARTED produces a joinable waiting-room card. Any other status, including none, produces an
     * ended card.
     */
    inner class WaitingRoomMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val uid = message.message.content.userUid ?: message.userId
            // The display name always comes from the chat's primary patient, while the avatar and
            // availability come from uid, so the two may describe different users.
            val participant = chat.collabPrimaryPatient
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
            )
            return if (message.message.content.infoStatus == MessageInfoStatus.STARTED) {
                val model = WaitingRoomStartedMessageViewModel(
                    props = props,
                    delegate = WaitingRoomStartedMessageBinderIn(),
                    onClick = {
                        message.message.content.connection?.also {
                            // The click launches the webview only when both a connection and a
                            // primary doctor exist; otherwise it does nothing.
                            chat.collabPrimaryDoctor?.apply {
                                listener.launchWaitingRoomWebview(userId, it)
                            }
                        }
                    }
                )
                ChatMessageLayout.InWaitingRoomStartedMessage(model)
            } else {
                // The ended card reuses the call-ended view model with a fixed statement of ended
                // by me, so it never shows missed or declined wording.
                val model = CallEndedMessageViewModel(
                    props = props,
                    duration = message.message.content.duration ?: 0L,
                    delegate = WaitingRoomEndedMessageBinder(),
                    statement = CallEndedStatement(
                        by = CallEndedBy.ME,
                        reason = CallEndedReason.ENDED
                    )
                )
                ChatMessageLayout.WaitingRoomEndedMessage(model)
            }
        }
    }

    /**
     * Builds a payment summary card whose direction comes from the content's userUid, falling back
     * to message.userId.
     */
    inner class ConsultSummaryMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            // Amount and currency are required. A summary message missing either throws here
            // instead of becoming a placeholder.
            val amount = message.message.content.amount!!
            val currency = message.message.content.currency!!
            val status = message.message.content.paymentStatus
            val uid = message.message.content.userUid ?: message.userId
            val isOutgoing = uid == currentUserId
            val participant = chat.participants.firstOrNull {
                it.userId == uid
            }
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
            )
            // Details can always be opened, and the builder takes the listener directly.
            val builder = ConsultSummaryMessageViewModel.Builder(
                props = props,
                amount = amount,
                currency = currency,
                paymentStatus = status,
                canOpenDetails = true,
                listener = listener,
            )
            return if (isOutgoing)
                ChatMessageLayout.OutConsultSummaryMessage(builder.build(ConsultSummaryMessageBinderOut()))
            else
                ChatMessageLayout.InConsultSummaryMessage(builder.build(ConsultSummaryMessageBinderIn()))
        }
    }

    /**
     * Referral cards follow the prescription sender rules but have no status check, so every
     * referral message gets a card.
     */
    inner class ReferralMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val uid = message.message.content.userUid ?: message.userId
            val isOutgoing = uid == currentUserId
            val participant = chat.participants.firstOrNull {
                it.userId == uid
            }
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
            )
            // The click passes the original message to the listener's referral preview.
            val builder = ReferralMessageViewModel.Builder(
                props = props,
                canOpen = true,
                onClick = {
                    listener.openEReferralPreview(message)
                },
            )
            return if (isOutgoing)
                ChatMessageLayout.OutReferralMessage(builder.build(ReferralMessageBinderOut()))
            else
                ChatMessageLayout.InReferralMessage(builder.build(ReferralMessageBinderIn()))
        }
    }

    /**
     * Hold messages have no in or out variant and are always wide.
     */
    inner class HoldMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            val uid = message.message.content.userUid ?: message.userId
            val participant = chat.participants.firstOrNull {
                it.userId == uid
            }
            // isWide = true means the message before a hold card never groups with it.
            val props = ChatMessageDisplayProps(
                message = message,
                senderId = uid,
                senderName = participant?.prettyName,
                senderAvatar = avatars[uid],
                senderAvailable = availabilities[uid],
                isWide = true,
            )
            // A hold message must carry a hold status, or the assertion throws. The when lists all
            // three statuses without an else.
            return when (message.message.content.cardHoldStatus!!) {
                HoldStatus.SUCCESS -> {
                    // A successful hold also requires a hold duration. Its learn-more link is
                    // optional, and the click does nothing without one.
                    val model = HoldSuccessMessageViewModel(
                        props = props,
                        holdDuration = message.message.content.cardHoldDuration!!,
                        delegate = ChatStatementMessageBinder(),
                        listener = listener,
                        onClick = {
                            message.message.content.learnMore?.let { listener.openLearnMore(it) }
                        },
                    )
                    ChatMessageLayout.HoldSuccessMessage(model)
                }
                HoldStatus.FAILED -> {
                    val model = HoldFailMessageViewModel(
                        props = props,
                        delegate = ChatStatementMessageBinder(),
                        onClick = {
                            listener.openUpdatePayment()
                        },
                    )
                    ChatMessageLayout.HoldFailMessage(model)
                }
                HoldStatus.RESOLVED -> {
                    val model = HoldResolvedMessageViewModel(
                        props = props,
                        delegate = ChatStatementMessageBinder(),
                    )
                    ChatMessageLayout.HoldResolvedMessage(model)
                }
            }
        }
    }

    /**
     * System messages use only the timestamp, position and text, with no sender props, and must
     * carry text.
     */
    inner class SystemMessageConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            val message = value.message!!
            return ChatMessageLayout.SystemMessage(
                SystemMessageViewModel(
                    instant = message.createdAt,
                    position = message.position,
                    message = message.message.content.text!!,
                )
            )
        }
    }

    /**
     * Serves as the fallback for null messages and for any converter that cannot build its card.
     * It keeps the entity's position so the list order is unchanged.
     */
    inner class PlaceholderConverter : Converter<ChatMessageEntity, ChatMessageLayout> {
        override fun convert(value: ChatMessageEntity): ChatMessageLayout {
            // The creation time is null when the entity has no message.
            return ChatMessageLayout.Placeholder(ChatPlaceholderViewModel(value.position, value.message?.createdAt))
        }
    }
}
