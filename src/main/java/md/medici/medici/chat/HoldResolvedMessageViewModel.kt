/*
 * A chat statement row announcing that a payment hold was resolved. Its title, status text, happy
 * mood, missing button and missing "Learn more" are the same for every instance. Day, time and
 * instant come from props, and binding is handed to the delegate. A lazy hash over the shown
 * content gives a cheap fingerprint of what the row displays.
 */
package md.medici.medici.chat

import android.view.View
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.chat.viewBinders.StatementMessageViewModel
import md.medici.medici.chat.viewBinders.StatementMood
import md.medici.medici.databinding.ItemChatStatementBinding
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

/**
 * Data-class equality and the generated hashCode() use only the three constructor values, so the
 * delegate and the click lambda count toward them.
 */
data class HoldResolvedMessageViewModel(
    override val props: ChatMessageDisplayProps,
    val delegate: ViewBinderDelegate<ItemChatStatementBinding, HoldResolvedMessageViewModel>,
    override val onClick: ((View) -> Unit)? = null
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<ItemChatStatementBinding>, StatementMessageViewModel {

    override val buttonText: Title? = null

    override val isClickable: Boolean = false

    /**
     * Read through props on each access rather than copied, so it always matches what props
     * currently reports.
     */
    override val dayId: Long?
        get() = props.dayId

    override val titleText: Title.Resource = Title.Resource(R.string.payment_hold_resolved)
    override val statusText: Title.Resource = Title.Resource(R.string.payment_hold_resolved_message)
    override val dayTime: ChatMessageDisplayProps = props
    override val mood = StatementMood.HAPPY
    override val hasLearnMore: Boolean = false

    // Hash over the displayed content of the message
    val hashCode: Int by lazy {
        // The hash starts from props' own hash and folds in each part as 31 * result + part, so
        // reordering the steps changes the value. The lazy delegate computes it once, on first
        // read.
        var result = props.hashCode
        result = 31 * result + statusText.hashCode()
        result = 31 * result + titleText.hashCode()
        // A null instant contributes 0 instead of throwing.
        result = 31 * result + (instant?.hashCode() ?: 0)
        result = 31 * result + mood.hashCode()
        result
    }

    override val instant: Instant?
        get() = props.instant

    override fun bind(binding: ItemChatStatementBinding) {
        delegate.bind(binding, this)
    }
}
