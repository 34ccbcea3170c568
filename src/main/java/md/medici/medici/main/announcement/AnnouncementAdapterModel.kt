/*
 * Flattens announcements into the flat row list a recycler adapter shows. Each announcement gets
 * one message row followed by its attachment rows, and a single header row for the contact group
 * goes at the very end. All rows of one announcement share its status and display props built from
 * it.
 */
package md.medici.medici.main.announcement

import android.content.Context
import android.text.SpannableString
import android.text.util.Linkify
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.main.announcement.thread.AnnouncementAttachmentViewModel
import md.medici.medici.main.announcement.thread.AnnouncementHeaderViewModel
import md.medici.medici.main.announcement.thread.AnnouncementMessageViewModel
import md.medici.medici.main.announcement.thread.AnnouncementStatusWrapper
import md.medici.medici.utils.AnnouncementDisplayProps
import md.medici.medici.utils.recyclerView.AdapterModel

class AnnouncementAdapterModel(
        announcements: List<AnnouncementStatusWrapper>,
        contactGroup: ContactGroup,
        val context: Context,
        val onAttachmentClicked: (attachment: Attachment) -> Unit
) : AdapterModel<AnnouncementMessageLayout> {

    /**
     * Example: two announcements, the first with attachments A and B and one wrapper file F, the
     * second with none, give [message1, B, A, F, message2, header].
     */
    override val items: Array<AnnouncementMessageLayout> = announcements
            .flatMap {
                convert(it)
            }
            .plus(AnnouncementMessageLayout.AnnouncementHeader(AnnouncementHeaderViewModel(
                    contactGroup)))
            .toTypedArray()

    private fun convert(
            announcement: AnnouncementStatusWrapper
    ): ArrayList<AnnouncementMessageLayout> {

        val list: ArrayList<AnnouncementMessageLayout> = arrayListOf()

        // The message row comes first; its text is wrapped in a SpannableString so Linkify.ALL can
        // mark web addresses, emails, phone numbers and similar patterns as clickable link spans.
        list.add(
                AnnouncementMessageLayout.AnnouncementMessage(
                        AnnouncementMessageViewModel(
                                AnnouncementDisplayProps(
                                        announcement = announcement.announcement),
                                SpannableString(announcement.announcement.text)
                                        .also { Linkify.addLinks(it, Linkify.ALL) },
                                status = announcement.status
                        )
                )
        )

        // The announcement's own attachments may be null, in which case none are added; otherwise
        // they are added in reverse order as non-leading rows. Each click passes its own
        // attachment to onAttachmentClicked.
        announcement.announcement.attachments?.reversed()?.forEach {

            list.add(
                    AnnouncementMessageLayout.AnnouncementAttachment(
                            AnnouncementAttachmentViewModel(
                                    AnnouncementDisplayProps(
                                            announcement = announcement.announcement,
                                            isLeading = false
                                    ),
                                    attachment = it,
                                    status = announcement.status,
                                    onClick = { onAttachmentClicked.invoke(it) }
                            )
                    )
            )
        }

        // Files from the wrapper are added after the announcement's own attachments, also reversed
        // and non-leading, but their rows get an empty click handler.
        announcement.attachments.reversed().forEach {
            list.add(
                    AnnouncementMessageLayout.AnnouncementAttachment(
                            AnnouncementAttachmentViewModel(
                                    AnnouncementDisplayProps(
                                            announcement = announcement.announcement,
                                            isLeading = false
                                    ),
                                    fileMeta = it,
                                    status = announcement.status,
                                    onClick = {}
                            )
                    )
            )
        }

        return list
    }
}
