/*
 * Builds and binds one text message row in an announcement thread. The status flags are fixed when
 * the object is constructed. bind() sets the margin, the bubble shape, the accent tint, the
 * linkified text and the time. It then shows one indicator: progress for SENDING, error for ERROR,
 * ack for ACK, and sent for SENT or a null status.
 */
package md.medici.medici.main.announcement.thread

import android.text.Spannable
import md.medici.medici.R
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.databinding.ItemAnnouncementMessageBinding
import md.medici.medici.utils.AnnouncementDisplayProps
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.HasAnnouncementDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setLinkifiedText
import md.medici.medici.utils.setTopMargin
import md.medici.medici.utils.recyclerView.ViewBinder

class AnnouncementMessageViewModel(
        override val props: AnnouncementDisplayProps,
        val textMessage: Spannable,
        val status: MessageStatus?
) : HasAnnouncementDisplayProps, HasInstant, ViewBinder<ItemAnnouncementMessageBinding> {
    override val dayId get() = props.dayId
    override val instant get() = props.instant
    val showProgress = status == MessageStatus.SENDING
    /**
     * A null status counts as sent, so messages without a status still show the sent mark.
     */
    val showStatus = status == null || status == MessageStatus.SENT
    val showAck = status == MessageStatus.ACK
    val showError = status == MessageStatus.ERROR
    /**
     * Combines only props and status with the multiply-by-31 scheme. A null status adds 0.
     */
    val hashCode: Int by lazy {
        var result = props.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result
    }

    override fun bind(binding: ItemAnnouncementMessageBinding) {
        setTopMargin(binding.root, if (props.isLeading) R.dimen.chat_message_header_top_margin else R.dimen.chat_message_top_margin)
        // The leading message of a group gets the bubble drawable, and the messages after it get
        // the plain outgoing background.
        binding.container.setBackgroundResource(if (props.isLeading) R.drawable.bg_chat_outgoing_bubble else R.drawable.bg_chat_outgoing)
        binding.container.alpha = if (showProgress) .75f else 1f
        setBackgroundTintColorRes(binding.container, R.color.colorAccent)
        setLinkifiedText(binding.messageText, textMessage)
        setChatDateTime(binding.dateText, props.instant)
        BindingUtils.setVisible(binding.progressBar, showProgress)
        BindingUtils.setVisible(binding.errorMessage, showError)
        BindingUtils.setVisible(binding.sentImage, showStatus)
        BindingUtils.setVisible(binding.ackImage, showAck)
    }
}
