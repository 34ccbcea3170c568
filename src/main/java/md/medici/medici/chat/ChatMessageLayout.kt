/*
 * Describes every kind of row in the chat list as a layout resource paired with the view model
 * that fills it, and gives those rows the identity and equality a list needs to compare them. Each
 * subclass passes its layout id to the base constructor. The position, identity and hashCode
 * getters pick the right field off the subclass's view model, and equals compares the class plus
 * that hash. The companion inflate maps a layout id back to the binding's inflate function, so
 * every layout id a subclass passes in must have a branch there. Several subclasses share one
 * layout, so a layout id alone does not tell which subclass produced a row.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemChatCallEventBinding
import md.medici.medici.databinding.ItemChatCallEventTimedBinding
import md.medici.medici.databinding.ItemChatCallStartedInBinding
import md.medici.medici.databinding.ItemChatCallStartedOutBinding
import md.medici.medici.databinding.ItemChatConsultSummaryInBinding
import md.medici.medici.databinding.ItemChatConsultSummaryOutBinding
import md.medici.medici.databinding.ItemChatGroupHeaderBinding
import md.medici.medici.databinding.ItemChatHeaderBinding
import md.medici.medici.databinding.ItemChatMessageDocumentInBinding
import md.medici.medici.databinding.ItemChatMessageDocumentOutBinding
import md.medici.medici.databinding.ItemChatMessageEventContainerBinding
import md.medici.medici.databinding.ItemChatMessageReplyInBinding
import md.medici.medici.databinding.ItemChatMessageReplyOutBinding
import md.medici.medici.databinding.ItemChatMessageTextInBinding
import md.medici.medici.databinding.ItemChatMessageTextOutBinding
import md.medici.medici.databinding.ItemChatPrescriptionDetailedInBinding
import md.medici.medici.databinding.ItemChatPrescriptionDetailedOutBinding
import md.medici.medici.databinding.ItemChatPrescriptionInBinding
import md.medici.medici.databinding.ItemChatPrescriptionOutBinding
import md.medici.medici.databinding.ItemChatReferralInBinding
import md.medici.medici.databinding.ItemChatReferralOutBinding
import md.medici.medici.databinding.ItemChatStatementBinding
import md.medici.medici.databinding.ItemChatSystemMessageBinding
import md.medici.medici.databinding.ItemEmptyBinding
import md.medici.medici.databinding.ItemWaitingRoomStartedBinding
import md.medici.medici.utils.recyclerView.ThreadMessageLayout

/**
 * Sealed so that the when expressions in position and hashCode must cover every subclass; adding a
 * row type without a branch in each fails to compile. layoutId is the view-type key that inflate
 * later resolves.
 */
sealed class ChatMessageLayout(override val layoutId: Int) : ThreadMessageLayout {
    /**
     * Identity is the row's position, so both header kinds share the identity Int.MIN_VALUE.
     */
    override val identity: Int
        get() = position

    /**
     * Top header row; it has no list position of its own and reports Int.MIN_VALUE.
     */
    class Header(
        override val viewModel: ChatHeaderMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_header)

    class GroupHeader(
        override val viewModel: ChatGroupHeaderMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_group_header)

    /**
     * In and Out variants of a message differ only in layout and in the binding type the view
     * model is parameterised with, so each side binds against its own generated binding class.
     */
    class InTextMessage(
        override val viewModel: ChatTextMessageViewModel<ItemChatMessageTextInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_message_text_in)

    class OutTextMessage(
        override val viewModel: ChatTextMessageViewModel<ItemChatMessageTextOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_message_text_out)

    class InDocumentMessage(
        override val viewModel: ChatDocumentMessageViewModel<ItemChatMessageDocumentInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_message_document_in)

    class OutDocumentMessage(
        override val viewModel: ChatDocumentMessageViewModel<ItemChatMessageDocumentOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_message_document_out)

    class InCallStartedMessage(
        override val viewModel: CallStartedMessageViewModel<ItemChatCallStartedInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_call_started_in)

    class OutCallStartedMessage(
        override val viewModel: CallStartedMessageViewModel<ItemChatCallStartedOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_call_started_out)

    /**
     * Shares CallEndedMessageViewModel and the timed layout with WaitingRoomEndedMessage; equals
     * still tells them apart because it checks the runtime class first.
     */
    class CallEndedMessage(
        override val viewModel: CallEndedMessageViewModel<ItemChatCallEventTimedBinding>
    ) : ChatMessageLayout(R.layout.item_chat_call_event_timed)

    /**
     * Declined and missed calls share item_chat_call_event and the same view model type, differing
     * only by subclass.
     */
    class CallDeclinedMessage(
        override val viewModel: CallEndedMessageViewModel<ItemChatCallEventBinding>
    ) : ChatMessageLayout(R.layout.item_chat_call_event)

    class CallMissedMessage(
        override val viewModel: CallEndedMessageViewModel<ItemChatCallEventBinding>
    ) : ChatMessageLayout(R.layout.item_chat_call_event)

    class InPrescriptionMessage(
        override val viewModel: PrescriptionMessageViewModel<ItemChatPrescriptionInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_prescription_in)

    class OutPrescriptionMessage(
        override val viewModel: PrescriptionMessageViewModel<ItemChatPrescriptionOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_prescription_out)

    class InPrescriptionWithDetailMessage(
        override val viewModel: PrescriptionDetailedMessageViewModel<ItemChatPrescriptionDetailedInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_prescription_detailed_in)

    class OutPrescriptionWithDetailMessage(
        override val viewModel: PrescriptionDetailedMessageViewModel<ItemChatPrescriptionDetailedOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_prescription_detailed_out)

    /**
     * The In and Out missing-info rows take an untyped MissingInfoMessageViewModel and both render
     * into the shared item_chat_statement layout.
     */
    class InMissingInfoWithDetailMessage(
        override val viewModel: MissingInfoMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_statement)

    class OutMissingInfoMessage(
        override val viewModel: MissingInfoMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_statement)

    class InConsultSummaryMessage(
        override val viewModel: ConsultSummaryMessageViewModel<ItemChatConsultSummaryInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_consult_summary_in)

    class OutConsultSummaryMessage(
        override val viewModel: ConsultSummaryMessageViewModel<ItemChatConsultSummaryOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_consult_summary_out)

    class InReferralMessage(
        override val viewModel: ReferralMessageViewModel<ItemChatReferralInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_referral_in)

    class OutReferralMessage(
        override val viewModel: ReferralMessageViewModel<ItemChatReferralOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_referral_out)

    class InReplyMessage(
        override val viewModel: ChatAnnouncementReplyViewModel<ItemChatMessageReplyInBinding>
    ) : ChatMessageLayout(R.layout.item_chat_message_reply_in)

    class OutReplyMessage(
        override val viewModel: ChatAnnouncementReplyViewModel<ItemChatMessageReplyOutBinding>
    ) : ChatMessageLayout(R.layout.item_chat_message_reply_out)

    class InWaitingRoomStartedMessage(
        override val viewModel: WaitingRoomStartedMessageViewModel<ItemWaitingRoomStartedBinding>
    ) : ChatMessageLayout(R.layout.item_waiting_room_started)

    /**
     * Reuses the call-ended view model and timed layout for the end of a waiting room.
     */
    class WaitingRoomEndedMessage(
        override val viewModel: CallEndedMessageViewModel<ItemChatCallEventTimedBinding>
    ) : ChatMessageLayout(R.layout.item_chat_call_event_timed)

    /**
     * Its position and hash come from different members than most rows: position is read from
     * viewModel.message, and the hash from getHashCode().
     */
    class ChatEventMessage(
        override val viewModel: ChatEventMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_message_event_container)

    /**
     * The three hold rows render through item_chat_statement, the same layout as the missing-info
     * rows.
     */
    class HoldSuccessMessage(
        override val viewModel: HoldSuccessMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_statement)

    class HoldFailMessage(
        override val viewModel: HoldFailMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_statement)

    class HoldResolvedMessage(
        override val viewModel: HoldResolvedMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_statement)

    /**
     * SystemMessage and Placeholder read position straight off the view model rather than from
     * props.
     */
    class SystemMessage(
        override val viewModel: SystemMessageViewModel
    ) : ChatMessageLayout(R.layout.item_chat_system_message)

    class Placeholder(
        override val viewModel: ChatPlaceholderViewModel
    ) : ChatMessageLayout(R.layout.item_empty)

    /**
     * Most rows read the position from viewModel.props; ChatEventMessage uses viewModel.message,
     * SystemMessage and Placeholder use viewModel.position, and both headers return Int.MIN_VALUE
     * so they sort before any real position. Identity is built on this value.
     */
    val position: Int
        get() = when (this) {
            is InTextMessage -> viewModel.props.position
            is OutTextMessage -> viewModel.props.position
            is InDocumentMessage -> viewModel.props.position
            is OutDocumentMessage -> viewModel.props.position
            is ChatEventMessage -> viewModel.message.position
            is InCallStartedMessage -> viewModel.props.position
            is OutCallStartedMessage -> viewModel.props.position
            is CallEndedMessage -> viewModel.props.position
            is CallMissedMessage -> viewModel.props.position
            is CallDeclinedMessage -> viewModel.props.position
            is InPrescriptionMessage -> viewModel.props.position
            is OutPrescriptionMessage -> viewModel.props.position
            is InPrescriptionWithDetailMessage -> viewModel.props.position
            is OutPrescriptionWithDetailMessage -> viewModel.props.position
            is OutMissingInfoMessage -> viewModel.props.position
            is InMissingInfoWithDetailMessage -> viewModel.props.position
            is InWaitingRoomStartedMessage -> viewModel.props.position
            is WaitingRoomEndedMessage -> viewModel.props.position
            is InConsultSummaryMessage -> viewModel.props.position
            is OutConsultSummaryMessage -> viewModel.props.position
            is InReferralMessage -> viewModel.props.position
            is OutReferralMessage -> viewModel.props.position
            is InReplyMessage -> viewModel.props.position
            is OutReplyMessage -> viewModel.props.position
            is HoldSuccessMessage -> viewModel.props.position
            is HoldFailMessage -> viewModel.props.position
            is HoldResolvedMessage -> viewModel.props.position
            is SystemMessage -> viewModel.position
            is Placeholder -> viewModel.position
            is Header -> Int.MIN_VALUE
            is GroupHeader -> Int.MIN_VALUE
        }

    /**
     * Equality is decided by runtime class plus the hashCode property, not by the view models' own
     * equals. Two rows of the same subclass whose hashes match count as equal even if other fields
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A CallEndedMessage and a WaitingRoomEndedMessage with the same hash are still unequal
        // here, because their classes differ.
        if (javaClass != other?.javaClass) return false
        // The cast cannot fail, since the class check above has already passed.
        return hashCode == (other as ChatMessageLayout).hashCode
    }

    /**
     * The hashCode() function returns the hashCode property below, so hash-based collections agree
     * with equals.
     */
    override fun hashCode(): Int = hashCode

    /**
     * Delegates to the view model's hash. Document, event and reply rows call getHashCode(), while
     * SystemMessage hashes its message object with hashCode(). When changing what a view model
     * hashes, remember that equals depends on this value.
     */
    override val hashCode: Int
        get() = when (this) {
            is InTextMessage -> viewModel.hashCode
            is OutTextMessage -> viewModel.hashCode
            is InDocumentMessage -> viewModel.getHashCode()
            is OutDocumentMessage -> viewModel.getHashCode()
            is ChatEventMessage -> viewModel.getHashCode()
            is InCallStartedMessage -> viewModel.hashCode
            is OutCallStartedMessage -> viewModel.hashCode
            is CallEndedMessage -> viewModel.hashCode
            is CallDeclinedMessage -> viewModel.hashCode
            is CallMissedMessage -> viewModel.hashCode
            is InPrescriptionMessage -> viewModel.hashCode
            is OutPrescriptionMessage -> viewModel.hashCode
            is InPrescriptionWithDetailMessage -> viewModel.hashCode
            is OutPrescriptionWithDetailMessage -> viewModel.hashCode
            is OutMissingInfoMessage -> viewModel.hashCode
            is InMissingInfoWithDetailMessage -> viewModel.hashCode
            is InWaitingRoomStartedMessage -> viewModel.hashCode
            is WaitingRoomEndedMessage -> viewModel.hashCode
            is InConsultSummaryMessage -> viewModel.hashCode
            is OutConsultSummaryMessage -> viewModel.hashCode
            is InReferralMessage -> viewModel.hashCode
            is OutReferralMessage -> viewModel.hashCode
            is InReplyMessage -> viewModel.getHashCode()
            is OutReplyMessage -> viewModel.getHashCode()
            is HoldSuccessMessage -> viewModel.hashCode
            is HoldFailMessage -> viewModel.hashCode
            is HoldResolvedMessage -> viewModel.hashCode
            is SystemMessage -> viewModel.message.hashCode()
            is Placeholder -> viewModel.hashCode
            is Header -> viewModel.hashCode
            is GroupHeader -> viewModel.hashCode
        }

    /**
     * Holds the reverse lookup from a layout id to the binding inflater.
     */
    companion object {

        /**
         * Returns the generated binding's inflate reference, whose parameters are the inflater, an
         * optional parent and the attach-to-parent flag, which the caller supplies. For example, a
         * CallMissedMessage carries R.layout.item_chat_call_event, so inflate with that id yields
         * ItemChatCallEventBinding::inflate. Any id without a branch throws
         * UnsupportedOperationException, with the id in the message.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type) {
            // Both CallDeclinedMessage and CallMissedMessage resolve here.
            R.layout.item_chat_call_event -> ItemChatCallEventBinding::inflate
            // CallEndedMessage and WaitingRoomEndedMessage both resolve here.
            R.layout.item_chat_call_event_timed -> ItemChatCallEventTimedBinding::inflate
            R.layout.item_chat_call_started_in -> ItemChatCallStartedInBinding::inflate
            R.layout.item_chat_call_started_out -> ItemChatCallStartedOutBinding::inflate
            R.layout.item_chat_consult_summary_in -> ItemChatConsultSummaryInBinding::inflate
            R.layout.item_chat_consult_summary_out -> ItemChatConsultSummaryOutBinding::inflate
            R.layout.item_chat_group_header -> ItemChatGroupHeaderBinding::inflate
            R.layout.item_chat_header -> ItemChatHeaderBinding::inflate
            R.layout.item_chat_message_document_in -> ItemChatMessageDocumentInBinding::inflate
            R.layout.item_chat_message_document_out -> ItemChatMessageDocumentOutBinding::inflate
            // ChatEventMessage inflates this container layout.
            R.layout.item_chat_message_event_container -> ItemChatMessageEventContainerBinding::inflate
            R.layout.item_chat_message_reply_in -> ItemChatMessageReplyInBinding::inflate
            R.layout.item_chat_message_reply_out -> ItemChatMessageReplyOutBinding::inflate
            R.layout.item_chat_message_text_in -> ItemChatMessageTextInBinding::inflate
            R.layout.item_chat_message_text_out -> ItemChatMessageTextOutBinding::inflate
            R.layout.item_chat_prescription_detailed_in -> ItemChatPrescriptionDetailedInBinding::inflate
            R.layout.item_chat_prescription_detailed_out -> ItemChatPrescriptionDetailedOutBinding::inflate
            R.layout.item_chat_prescription_in -> ItemChatPrescriptionInBinding::inflate
            R.layout.item_chat_prescription_out -> ItemChatPrescriptionOutBinding::inflate
            R.layout.item_chat_referral_in -> ItemChatReferralInBinding::inflate
            R.layout.item_chat_referral_out -> ItemChatReferralOutBinding::inflate
            // Shared by the missing-info rows and all three hold rows.
            R.layout.item_chat_statement -> ItemChatStatementBinding::inflate
            R.layout.item_chat_system_message -> ItemChatSystemMessageBinding::inflate
            // The placeholder row inflates the empty item layout.
            R.layout.item_empty -> ItemEmptyBinding::inflate
            // Last valid branch; a new layout used by a subclass must be added above the else, or
            // inflating it fails at runtime rather than at compile time.
            R.layout.item_waiting_room_started -> ItemWaitingRoomStartedBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
