/*
 * Maps a prescription message's status to the label of a chat row and passes binding to the
 * delegate. Statuses fall into a pending group and a sent group, and ERROR shows the message's own
 * text when present. Any other status throws during construction, so callers should check
 * canHandle first, which accepts exactly the same seven statuses.
 */
package md.medici.medici.chat

import androidx.viewbinding.ViewBinding
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.data.dto.PrescriptionStatus
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class PrescriptionMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val delegate: ViewBinderDelegate<T, PrescriptionMessageViewModel<T>>,
) : HasChatMessageDisplayProps,
    HasInstant,
    ViewBinder<T> {
    override val dayId: Long?
        get() = props.dayId
    override val instant: Instant?
        get() = props.instant

    /**
     * For example, ALMOST_SENT gives the sent label, and ERROR with null text falls back to
     * prescription_error.
     */
    val statusText: Title = when (props.message.message.content.status) {
        PrescriptionStatus.SENDING,
        PrescriptionStatus.ENTERED,
        PrescriptionStatus.PRINTED,
        PrescriptionStatus.PENDING ->
            Title.Resource(R.string.pending)

        PrescriptionStatus.ALMOST_SENT,
        PrescriptionStatus.SENT ->
            Title.Resource(R.string.sent)

        PrescriptionStatus.ERROR ->
            props.message.message.content.text
                ?.let { Title.Text(it) }
                ?: Title.Resource(R.string.prescription_error)

        else -> {
            // Thrown from the constructor, so no view model exists for an unsupported status.
            throw IllegalArgumentException("cannot handle status ${props.message.message.content.status}")
        }
    }

    override fun bind(binding: T) = delegate.bind(binding, this)

    val hashCode by lazy {
        // Because statusText is part of the hash, the same props with a changed status label hash
        // differently.
        props.hashCode * 31 + statusText.hashCode()
    }

    companion object {
        /**
         * Must list the same statuses as statusText's when so that constructing after a true
         * result cannot throw. A null status returns false.
         */
        fun canHandle(status: PrescriptionStatus?) = when (status) {
            PrescriptionStatus.SENDING,
            PrescriptionStatus.ENTERED,
            PrescriptionStatus.PRINTED,
            PrescriptionStatus.PENDING,
            PrescriptionStatus.ALMOST_SENT,
            PrescriptionStatus.SENT,
            PrescriptionStatus.ERROR -> true

            else -> false
        }
    }
}
