/*
 * Carries a prescription message's display props, whether it can be opened and its click action
 * for a detailed chat row, and hands binding to a delegate typed to the binding class. The nested
 * Builder captures props, canOpen and onClick first. This lets the binding type T be fixed later,
 * when build receives the matching delegate.
 */
package md.medici.medici.chat

import androidx.viewbinding.ViewBinding
import java.time.Instant
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class PrescriptionDetailedMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val canOpen: Boolean,
    val delegate: ViewBinderDelegate<T, PrescriptionDetailedMessageViewModel<T>>,
    val onClick: () -> Unit,
) : HasChatMessageDisplayProps,
    HasInstant,
    ViewBinder<T> {
    class Builder(
        private val props: ChatMessageDisplayProps,
        private val canOpen: Boolean,
        private val onClick: () -> Unit
    ) {

        fun <T : ViewBinding> build(
            delegate: ViewBinderDelegate<T, PrescriptionDetailedMessageViewModel<T>>
        ): PrescriptionDetailedMessageViewModel<T> {
            return PrescriptionDetailedMessageViewModel(props, canOpen, delegate, onClick)
        }
    }

    override val dayId: Long?
        get() = props.dayId

    override val instant: Instant?
        get() = props.instant

    /**
     * Evaluated once at construction, so the value reflects the viewer's role at that moment.
     */
    val isPatient = isPatient()

    override fun bind(binding: T) = delegate.bind(binding, this)

    /**
     * Only props and canOpen feed this value. Two rows that differ only in onClick or delegate
     * produce the same number.
     */
    val hashCode by lazy {
        props.hashCode * 31 + canOpen.hashCode()
    }

}
