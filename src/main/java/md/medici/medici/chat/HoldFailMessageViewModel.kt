/*
 * Statement-style chat item reporting a failed payment hold, with a fixed title, message and sad
 * mood. Patients get a clickable item with an update-payment button; other users get neither. bind
 * passes this model to its delegate.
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
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

data class HoldFailMessageViewModel(
    override val props: ChatMessageDisplayProps,
    val delegate: ViewBinderDelegate<ItemChatStatementBinding, HoldFailMessageViewModel>,
    override val onClick: (View) -> Unit
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<ItemChatStatementBinding>,
    StatementMessageViewModel {
    override val hasLearnMore: Boolean = false
    override val titleText: Title.Resource = Title.Resource(R.string.payment_hold_fail)
    override val statusText: Title.Resource = Title.Resource(R.string.payment_hold_fail_message)
    /**
     * Click handling and the button are both limited to patients, so providers see a plain
     * statement.
     */
    override val isClickable: Boolean = isPatient()
    override val buttonText: Title? =
        if (isPatient()) Title.Resource(R.string.update_payment_method) else null

    /**
     * The day and time shown in the statement come straight from the message's display props.
     */
    override val dayTime: ChatMessageDisplayProps = props
    override val mood: StatementMood = StatementMood.SAD

    override fun bind(binding: ItemChatStatementBinding) {
        delegate.bind(binding, this)
    }

    override val dayId: Long? get() = props.dayId

    override val instant: Instant? get() = props.instant

    /**
     * Computed once on first access; titleText, statusText and mood are fixed here, so only props
     * and instant change the value between items.
     */
    val hashCode: Int
        by lazy {
            var result = props.hashCode
            result = 31 * result + statusText.hashCode()
            result = 31 * result + titleText.hashCode()
            result = 31 * result + (instant?.hashCode() ?: 0)
            result = 31 * result + mood.hashCode()
            result
        }
}
