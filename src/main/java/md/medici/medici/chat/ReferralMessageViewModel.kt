/*
 * Wraps a referral chat message's display props with an open flag and a click callback, so a
 * recycler view row can show it. Binding is handed to the supplied delegate, which receives this
 * model. The Builder holds everything except the delegate, so the binding type is fixed only when
 * build is called.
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

class ReferralMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val canOpen: Boolean,
    val delegate: ViewBinderDelegate<T, ReferralMessageViewModel<T>>,
    val onClick: () -> Unit
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<T> {

    /**
     * Evaluated once at construction, not again on each bind.
     */
    val isPatient = isPatient()

    override val dayId: Long? get() = props.dayId

    override val instant: Instant? get() = props.instant

    override fun bind(binding: T) = delegate.bind(binding, this)

    /**
     * Computed on first access from props and canOpen only, so delegate, onClick and isPatient
     * never change it; for example, two models whose props hash alike but whose canOpen differs
     * get different values.
     */
    val hashCode: Int by lazy {
        var result = props.hashCode
        result = 31 * result + canOpen.hashCode()
        result
    }

    class Builder(
        val props: ChatMessageDisplayProps,
        val canOpen: Boolean,
        val onClick: () -> Unit
    ) {
        fun <T : ViewBinding> build(delegate: ViewBinderDelegate<T, ReferralMessageViewModel<T>>): ReferralMessageViewModel<T> =
            ReferralMessageViewModel(props, canOpen, delegate, onClick)
    }
}
