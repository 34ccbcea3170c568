/*
 * Presents a waiting-room-started chat message as a statement card with a join-room button, and
 * binds it through a supplied delegate. Display props supply the day id, timestamp and title.
 * Clickability follows only whether an onClick callback was passed.
 */
package md.medici.medici.chat

import android.view.View
import androidx.viewbinding.ViewBinding
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.chat.viewBinders.StatementMessageViewModel
import md.medici.medici.chat.viewBinders.StatementMood
import md.medici.medici.data.dto.MessageInfoStatus
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class WaitingRoomStartedMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val delegate: ViewBinderDelegate<T, WaitingRoomStartedMessageViewModel<T>>,
    val isMine: Boolean? = null,
    override val onClick: ((View) -> Unit)? = null
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<T>, StatementMessageViewModel {

    override fun bind(binding: T) = delegate.bind(binding, this)

    override val dayId: Long? get() = props.dayId

    override val instant: Instant? get() = props.instant

    override val mood = StatementMood.WAITING_ROOM_EAGER
    override val hasLearnMore = false
    override val statusText: Nothing? = null
    /**
     * Passes the whole props object through as the day-time source.
     */
    override val dayTime = props

    /**
     * Non-null only when the info status is STARTED; any other status gives no title. A missing
     * sender name is formatted as an empty string rather than null.
     */
    override val titleText: Title.Resource? = props.message.message.content.infoStatus
        .takeIf { it == MessageInfoStatus.STARTED }
        ?.let { Title.Resource(R.string.waiting_room_started, props.senderName.orEmpty()) }

    override val isClickable: Boolean = onClick != null
    override val buttonText: Title.Resource = Title.Resource(R.string.join_room)


    /**
     * statusText is always null, so its term adds 0 at each step. isMine, onClick and delegate are
     * left out, so models differing only in those hash the same.
     */
    val hashCode: Int by lazy {
        var result = props.hashCode
        result = 31 * result + statusText.hashCode()
        result = 31 * result + titleText.hashCode()
        result = 31 * result + instant.hashCode()
        result
    }
}
