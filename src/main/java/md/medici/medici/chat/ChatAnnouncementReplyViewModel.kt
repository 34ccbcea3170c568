/*
 * Wraps another message layout inside an announcement reply item. The outer view is bound by the
 * delegate, which calls back into bindContent to put the inner layout into a container. The inner
 * layout is inflated once and reused, and it is bound through its own view model.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.time.Instant
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.HasChatMessageDisplayProps
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.extensions.removeFromParent
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.recyclerView.DisposableViewBinderDelegate
import md.medici.medici.utils.recyclerView.ViewBinder

class ChatAnnouncementReplyViewModel<T : ViewBinding>(
    override val props: ChatMessageDisplayProps,
    private val contentLayout: ChatMessageLayout,
    val isMine: Boolean,
    val delegate: DisposableViewBinderDelegate<T, ChatAnnouncementReplyViewModel<T>>,
    val listener: ChatListener,
) : HasChatMessageDisplayProps, HasInstant, DisposableViewBinder<T> {

    /**
     * Inflated on the first bindContent call and then reused across binds.
     */
    private lateinit var binding: ViewBinding

    val onClick = { listener.openAnnouncement(chatMessage = props.message) }

    override val dayId: Long?
        get() = props.dayId

    override val instant: Instant?
        get() = props.instant

    /**
     * Mixes the outer props, the inner layout, the instant and the announcement with a factor of
     * 31, and a null instant or announcement adds 0.
     */
    fun getHashCode(): Int =
        ((props.hashCode * 31 + contentLayout.hashCode) * 31 +
                (instant?.hashCode() ?: 0)) * 31 + (props.message.message.content.announcement?.hashCode() ?: 0)

    override fun bind(binding: T): Disposable = delegate.bind(binding, this)

    fun bindContent(container: ViewGroup): Disposable {
        // Inflation uses the container only for layout params and does not attach the view.
        if (!::binding.isInitialized) {
            binding = ChatMessageLayout.inflate(contentLayout.layoutId)(
                LayoutInflater.from(container.context),
                container,
                false,
            )
        }
        // An Android view may have only one parent, so it is detached first, and the container's
        // other views are cleared.
        if (binding.root.parent != container) {
            binding.root.removeFromParent()
            container.removeAllViews()
            container.addView(binding.root)
        }

        // ViewBinder is checked first, and its bind yields nothing to dispose, so an empty
        // Disposable is returned. Any other view model type throws.
        return when (val viewModel = contentLayout.viewModel) {
            is ViewBinder<*> -> (viewModel as ViewBinder<ViewBinding>).bind(binding)
                .let { Disposables.empty() }
            is DisposableViewBinder<*> -> (viewModel as DisposableViewBinder<ViewBinding>).bind(
                binding
            )
            else -> throw UnsupportedOperationException("Can't bind view model: $viewModel")
        }
    }

    /**
     * Holds everything except the delegate, so the binding type T is chosen only at build.
     */
    class Builder(
        private val props: ChatMessageDisplayProps,
        private val contentLayout: ChatMessageLayout,
        private val isMine: Boolean,
        private val listener: ChatListener,
    ) {
        fun <T : ViewBinding> build(
            delegate: DisposableViewBinderDelegate<T, ChatAnnouncementReplyViewModel<T>>
        ) = ChatAnnouncementReplyViewModel(
            props,
            contentLayout,
            isMine,
            delegate,
            listener,
        )
    }
}
