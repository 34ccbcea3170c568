/*
 * Presents a call-started chat message. It carries display props and the call, exposes the call's
 * running duration as text, and hands view binding to a delegate. Day id and instant are read
 * straight from props, so any grouping or ordering by them follows the props.
 */
package md.medici.medici.chat

import androidx.viewbinding.ViewBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.time.Instant
import md.medici.medici.call.Call
import md.medici.medici.call.converters.DurationToStringConverter
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate

class CallStartedMessageViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    private val call: Call,
    private val delegate: DisposableViewBinderDelegate<T, CallStartedMessageViewModel<T>>
) : HasChatMessageDisplayProps, HasInstant, DisposableViewBinder<T> {
    /**
     * Read once at construction and kept as a plain value.
     */
    val hashCode = this.props.hashCode

    /**
     * Each duration the call emits is converted to a display string; completion and errors come
     * from the call's own stream.
     */
    fun observeDuration(): Observable<String> = call.observeDuration().map(DurationToStringConverter())

    /**
     * The delegate does the binding work and receives this model; the Disposable it returns is
     * passed back to the caller.
     */
    override fun bind(binding: T): Disposable = delegate.bind(binding, this)

    override val dayId: Long?
        get() = props.dayId
    override val instant: Instant?
        get() = props.instant
}
