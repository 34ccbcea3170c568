/*
 * Holds the display state for one text message row: status flags chosen from the message status
 * and SMS flag, translation toggle state, a privacy flag and a linkified message text. Builder
 * collects everything except the view delegate, so the same data can be built against any
 * ViewBinding type. bind hands the binding and this model to that delegate, and taps go back to
 * ChatListener for translating and resending.
 */
package md.medici.medici.chat

import android.text.Spannable
import android.text.SpannableString
import android.text.util.Linkify
import androidx.viewbinding.ViewBinding
import java.time.Instant
import md.medici.medici.R
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.MessageStatus.ACK
import md.medici.medici.data.dto.MessageStatus.ERROR
import md.medici.medici.data.dto.MessageStatus.SENDING
import md.medici.medici.data.dto.MessageStatus.SENT
import md.medici.medici.data.dto.chat.ChatMessageDestinationType.COLLEAGUES
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.ChatRole.PRACTITIONER
import md.medici.medici.data.dto.chat.isAutoReply
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class ChatTextMessageViewModel<T : ViewBinding>(
        override val props: ChatMessageDisplayProps,
        val translation: MessageTranslation,
        val userLanguage: Language,
        val chatRole: ChatRole?,
        val messageStatus: MessageStatus?,
        val isSms: Boolean,
        val listener: ChatListener,
        val delegate: ViewBinderDelegate<T, ChatTextMessageViewModel<T>>
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<T> {

    class Builder(
            private val props: ChatMessageDisplayProps,
            private val translation: MessageTranslation,
            private val userLanguage: Language,
            private val chatRole: ChatRole?,
            private val messageStatus: MessageStatus?,
            private val isSms: Boolean,
            private val listener: ChatListener
    ) {

        fun <T : ViewBinding> build(delegate: ViewBinderDelegate<T, ChatTextMessageViewModel<T>>): ChatTextMessageViewModel<T> {
            return ChatTextMessageViewModel(
                    props, translation, userLanguage, chatRole, messageStatus, isSms, listener, delegate
            )
        }
    }

    /**
     * Progress shows only for non-SMS messages that are SENDING; an SMS in the SENDING state shows
     * none of the four status indicators.
     */
    val showProgress = !isSms && messageStatus == SENDING
    /**
     * A null status is treated like SENT and shows the plain status mark.
     */
    val showStatus = messageStatus == null || messageStatus == SENT
    val showAck = messageStatus == ACK
    val showError = messageStatus == ERROR

    /**
     * isTranslated is a nullable Boolean: null hides the action, true offers see_original, false
     * offers see_translation.
     */
    val showTranslateAction = translation.isTranslated != null
    val showTranslationProgress = translation.inProgress
    val translateActionTextRes = if (translation.isTranslated == true) R.string.see_original else R.string.see_translation

    /**
     * A message is private only when a practitioner views a message sent to colleagues.
     */
    val isPrivate = chatRole == PRACTITIONER && props.message.destinationType == COLLEAGUES
    val isAutoReply = props.message.isAutoReply

    /**
     * Built on first access, so Linkify scans the translated text once per model.
     */
    val message: Spannable by lazy {
        val spannableString = SpannableString(translation.text)
        Linkify.addLinks(spannableString, Linkify.ALL)
        spannableString
    }

    /**
     * Computed once on first access by folding props, translation, status and the derived flags
     * with the usual 31 multiplier; userLanguage, listener and delegate are left out.
     */
    val hashCode by lazy {
        var result = props.hashCode
        result = 31 * result + translation.hashCode()
        result = 31 * result + chatRole.hashCode()
        result = 31 * result + messageStatus.hashCode()
        result = 31 * result + showProgress.hashCode()
        result = 31 * result + showError.hashCode()
        result = 31 * result + showStatus.hashCode()
        result = 31 * result + showAck.hashCode()
        result = 31 * result + isSms.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + isAutoReply.hashCode()
        result
    }

    /**
     * The listener decides whether to translate or revert; this model only passes the message and
     * the user's language.
     */
    fun onTranslateClick() {
        listener.toggleTranslation(props.message, userLanguage)
    }

    fun onRetryClick() {
        listener.resendMessage(props.message)
    }

    override fun bind(binding: T) {
        delegate.bind(binding, this)
    }

    override val dayId: Long?
        get() = props.dayId

    override val instant: Instant?
        get() = props.instant
}
