/*
 * Turns a chat message's info status into the title, status text, button label and mood of a
 * statement-style chat row, and passes view binding to the delegate. Every display field is fixed
 * at construction from props.message.message.content.infoStatus, the viewer's role
 * (isPatient/isProvider) and the isMine flag, while dayId and instant are read through from props
 * on each access.
 */
package md.medici.medici.chat

import android.view.View
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.chat.viewBinders.StatementMessageViewModel
import md.medici.medici.chat.viewBinders.StatementMood
import md.medici.medici.data.dto.MessageInfoStatus
import md.medici.medici.databinding.ItemChatStatementBinding
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.Title
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class MissingInfoMessageViewModel(
    override val props: ChatMessageDisplayProps,
    val delegate: ViewBinderDelegate<ItemChatStatementBinding, MissingInfoMessageViewModel>,
    isMine: Boolean? = null,
    override val onClick: ((View) -> Unit)? = null,
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<ItemChatStatementBinding>, StatementMessageViewModel {
    /**
     * Any status other than PROVIDED or MISSING leaves both flags false, so titleText and
     * statusText are null and mood falls to SAD.
     */
    private val infoStatus = props.message.message.content.infoStatus
    private val isProvided = infoStatus == MessageInfoStatus.PROVIDED
    private val isMissing = infoStatus == MessageInfoStatus.MISSING

    override val titleText = when {
        isMissing -> Title.Resource(R.string.patient_info_missing_title)
        isProvided -> Title.Resource(R.string.patient_info_provided_title)
        else -> null
    }

    /**
     * Branches are tried in order: a patient viewer always gets the full missing description, and
     * otherwise isMine decides. A non-patient with isMine null or false on a MISSING message gets
     * the partial variant.
     */
    override val statusText = when {
        isPatient() && isMissing -> Title.Resource(R.string.patient_info_missing_description)
        isMissing && isMine == true -> Title.Resource(R.string.patient_info_missing_description)
        isMissing && isMine != true -> Title.Resource(R.string.patient_info_missing_description_partial)
        isProvided -> Title.Resource(R.string.patient_info_provided_description)
        else -> null
    }

    override val hasLearnMore: Boolean = false
    override val isClickable: Boolean = onClick != null
    /**
     * Only a provider viewing a PROVIDED message gets e_prescribe. Every other case gets
     * add_erx_details, including a missing or unknown status.
     */
    override val buttonText = Title.Resource(
        if (isProvider() && isProvided) {
            R.string.e_prescribe
        } else {
            R.string.add_erx_details
        }
    )

    override val dayId: Long?
        get() = props.dayId
    override val instant: Instant?
        get() = props.instant

    override val dayTime: ChatMessageDisplayProps = props

    /**
     * Any status that is not PROVIDED maps to SAD, not just MISSING.
     */
    override val mood = if (isProvided) StatementMood.HAPPY else StatementMood.SAD

    override fun bind(binding: ItemChatStatementBinding) {
        delegate.bind(binding, this)
    }

    /**
     * Computed once on first access from props, both texts and instant with the 31-multiplier
     * scheme, where a null part adds 0. isMine, onClick and mood are not included.
     */
    val hashCode by lazy {
        var result = props.hashCode
        result = 31 * result + (statusText?.hashCode() ?: 0)
        result = 31 * result + (titleText?.hashCode() ?: 0)
        result = 31 * result + (instant?.hashCode() ?: 0)
        result
    }
}
