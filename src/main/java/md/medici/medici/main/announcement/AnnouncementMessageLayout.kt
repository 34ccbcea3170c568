/*
 * Describes the three kinds of row in an announcement thread (header, message and attachment) and
 * the keys each one offers to the shared list code. Each row pairs a layout resource, passed up
 * through the constructor, with the view model that fills it. `identity` and `hashCode` are
 * computed by matching on the concrete subclass, so a new subclass must be added to both `when`
 * blocks for them to compile. The companion's `inflate` maps the same layout ids back to binding
 * inflaters.
 */
package md.medici.medici.main.announcement

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import md.medici.files.FileMeta
import md.medici.medici.R
import md.medici.medici.data.dto.Attachment
import md.medici.medici.databinding.ItemAnnouncementAttachmentBinding
import md.medici.medici.databinding.ItemAnnouncementHeaderBinding
import md.medici.medici.databinding.ItemAnnouncementMessageBinding
import md.medici.medici.main.announcement.thread.AnnouncementAttachmentViewModel
import md.medici.medici.main.announcement.thread.AnnouncementHeaderViewModel
import md.medici.medici.main.announcement.thread.AnnouncementMessageViewModel
import md.medici.medici.utils.recyclerView.ThreadMessageLayout

sealed class AnnouncementMessageLayout(override val layoutId: Int) : ThreadMessageLayout {

  /**
   * A constant key is used for the header. Messages use the hash of their announcement uid.
   * Attachments add the hash of their url to the hash of their file meta, and a null part counts
   * as 0. For example, url hash 5 with no file meta gives 5. The sum wraps on Int overflow.
   */
  override val identity: Int
    get() = when (this) {
      is AnnouncementHeader -> Int.MIN_VALUE
      is AnnouncementMessage -> viewModel.props.announcement.announcementUid.hashCode()
      is AnnouncementAttachment -> (viewModel.attachment?.url?.hashCode() ?: 0) + (viewModel.fileMeta?.hashCode() ?: 0)
    }

  /**
   * The header uses its view model's own `hashCode()`, while the other two rows read a `hashCode`
   * property that their view models expose.
   */
  override val hashCode: Int
    get() = when (this) {
      is AnnouncementHeader -> viewModel.hashCode()
      is AnnouncementMessage -> viewModel.hashCode
      is AnnouncementAttachment -> viewModel.hashCode
    }

  companion object {
    /**
     * The type must be one of the three layout ids declared by the subclasses below. Any other
     * value throws `UnsupportedOperationException`.
     */
    fun inflate(type: Int)
        : (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
      when (type) {
        R.layout.item_announcement_header -> ItemAnnouncementHeaderBinding::inflate
        R.layout.item_announcement_message -> ItemAnnouncementMessageBinding::inflate
        R.layout.item_announcement_attachment -> ItemAnnouncementAttachmentBinding::inflate
        else -> throw UnsupportedOperationException("$type is not a supported type")
      }
  }

  class AnnouncementHeader(override val viewModel: AnnouncementHeaderViewModel) : AnnouncementMessageLayout(R.layout.item_announcement_header)

  class AnnouncementMessage(override val viewModel: AnnouncementMessageViewModel) : AnnouncementMessageLayout(R.layout.item_announcement_message)

  class AnnouncementAttachment(override val viewModel: AnnouncementAttachmentViewModel) : AnnouncementMessageLayout(R.layout.item_announcement_attachment)
}
