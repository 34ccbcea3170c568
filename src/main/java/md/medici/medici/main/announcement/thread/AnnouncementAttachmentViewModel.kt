/*
 * Builds and binds one attachment row in an announcement thread, taking its timing from the shared
 * display props. The status flags are fixed when the object is constructed. bind() sets the top
 * margin by whether the item leads its group, dims the row while sending, loads the thumbnail and
 * wires the click. It shows the file name and size only for attachments that are not images. For
 * both name and size, the server attachment is read before the local fileMeta.
 */
package md.medici.medici.main.announcement.thread

import android.content.Context
import android.text.format.Formatter
import md.medici.files.FileMeta
import md.medici.medici.R
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.databinding.ItemAnnouncementAttachmentBinding
import md.medici.medici.main.documentPreview.DocumentPreviewType
import md.medici.medici.utils.AnnouncementDisplayProps
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.HasAnnouncementDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.loadThumbnail
import md.medici.medici.utils.setTopMargin
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.recyclerView.ViewBinder

class AnnouncementAttachmentViewModel(
        override val props: AnnouncementDisplayProps,
        val attachment: Attachment? = null,
        val fileMeta: FileMeta? = null,
        val status: MessageStatus?,
        val onClick: () -> Unit
) : HasAnnouncementDisplayProps, HasInstant, ViewBinder<ItemAnnouncementAttachmentBinding> {
    override val dayId get() = props.dayId
    override val instant get() = props.instant

    val thumbnail by lazy {
        // Images use thumbnailUrl and fall back to the full url, so an image without a thumbnail
        // loads its original. Other files use thumbnailUrl alone, which may be null, and show the
        // file placeholder.
        if (attachment?.previewType == DocumentPreviewType.IMAGE) {
            Thumbnail(
                    url = attachment.thumbnailUrl ?: attachment.url,
                    placeholder = R.drawable.ic_image_placeholder
            )
        } else {
            Thumbnail(
                    url = attachment?.thumbnailUrl,
                    placeholder = R.drawable.ic_file_placeholder
            )
        }
    }

    /**
     * Also true when attachment is null, because null is never IMAGE, so a row built only from
     * local fileMeta shows its name.
     */
    val showFileName = attachment?.previewType != DocumentPreviewType.IMAGE
    val showProgress = status == MessageStatus.SENDING
    /**
     * A null status counts as sent.
     */
    val showStatus = status == null || status == MessageStatus.SENT
    val showAck = status == MessageStatus.ACK
    val showError = status == MessageStatus.ERROR
    /**
     * Combines props, attachment, fileMeta and status with the usual multiply-by-31 scheme, where
     * each null part adds 0. It is lazy and every input is a val, so it is computed once and stays
     * stable.
     */
    val hashCode: Int by lazy {
        var result = props.hashCode()
        result = 31 * result + (attachment?.hashCode() ?: 0)
        result = 31 * result + (fileMeta?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result
    }

    /**
     * The name comes from the attachment first, then from fileMeta, then from the literal
     * fallback. fileMeta is only read when attachment is null.
     */
    private fun Context.getFileName() = attachment?.name ?: fileMeta!!.getName(this) ?: "attachment"

    /**
     * The size comes from the attachment first and otherwise from fileMeta. If neither has one,
     * the size is 0, which Android's Formatter still renders as a unit string.
     */
    private fun Context.getFileSize() = Formatter.formatFileSize(
            this,
            (attachment?.size ?: fileMeta?.getFileSize(this))?.toLong() ?: 0
    )

    override fun bind(binding: ItemAnnouncementAttachmentBinding) {
        setTopMargin(binding.itemAnnouncementImage, if (props.isLeading) R.dimen.chat_message_header_top_margin else R.dimen.chat_message_top_margin)
        // Drops to 75% opacity only while the status is SENDING.
        binding.imageContainer.alpha = if (showProgress) .75f else 1f
        loadThumbnail(binding.imageView, thumbnail)
        binding.imageView.setOnClickListener { onClick() }
        BindingUtils.setVisible(binding.container, showFileName)
        BindingUtils.setVisible(binding.nameTextView, showFileName)
        BindingUtils.setVisible(binding.descriptionTextView, showFileName)
        // Text is only written when the views are visible, so hidden views keep whatever text they
        // had before.
        if (showFileName) {
            BindingUtils.setText(binding.nameTextView, binding.context.getFileName())
            BindingUtils.setText(binding.descriptionTextView, binding.context.getFileSize())
        }
    }
}
