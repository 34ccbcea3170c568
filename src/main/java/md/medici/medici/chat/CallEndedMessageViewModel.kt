package md.medici.medici.chat

import androidx.viewbinding.ViewBinding

import java.time.Instant

import md.medici.medici.call.converters.DurationFormat
import md.medici.medici.call.converters.DurationToStringConverter
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class CallEndedMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    val duration: Long,
    val statement: CallEndedStatement,
    val delegate: ViewBinderDelegate<T, CallEndedMessageViewModel<T>>
) : HasChatMessageDisplayProps, HasInstant, ViewBinder<T> {


    /**
     * Time and day grouping are taken from props, so they always match the message display
     * properties.
     */
    override val instant: Instant? get() = props.instant
    override val dayId: Long? get() = props.dayId
    /**
     * Computed once at construction; the long "hours, mins, secs" wording is used only when the
     * call lasted at least one hour.
     */
    val durationText =
        DurationToStringConverter(
            DurationFormat(
                formatWithHours = "%02d hours, %02d mins, %02d secs",
                defaultFormat = "%02d mins, %02d secs"
            )
        ).convert(duration)
    /**
     * Combines props, statement and the formatted text with factor 31, so two durations that
     * format the same give the same hash.
     */
    val hashCode by lazy {
        (props.hashCode * 31 + statement.hashCode()) * 31 + durationText.hashCode()
    }

    override fun bind(binding: T) {
        delegate.bind(binding, this)
    }

    class Builder(
        private val props: ChatMessageDisplayProps,
        private val duration: Long,
        private val statement: CallEndedStatement
    ) {
        /**
         * The builder holds the data without a binding type, so the delegate and its binding type
         * are chosen later.
         */
        fun <T : ViewBinding> build(delegate: ViewBinderDelegate<T, CallEndedMessageViewModel<T>>) = CallEndedMessageViewModel(
            props = props,
            duration = duration,
            statement = statement,
            delegate = delegate
        )
    }
}
