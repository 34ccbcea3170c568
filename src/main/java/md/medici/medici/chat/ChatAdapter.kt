/*
 * Shows paged chat messages with sticky day headers that display a relative date for each day.
 * onHeaderOverscroll fades and slides a header's delimiter as it is pushed, and records what it
 * drew in stickyHeaderState. After a header has been fully overscrolled for two seconds, a timer
 * marks it hidden and invalidates headersDecoration and recyclerView.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import md.medici.medici.databinding.ItemChatDateHeaderBinding
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.extensions.time.relativePrettyDateString
import md.medici.medici.utils.recyclerView.MediciPagedAdapter

class ChatAdapter(
    binder: (Int) -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding
) :
    MediciPagedAdapter<ChatMessageLayout>(
        binder
    ),
    StickyRecyclerHeadersAdapter<ChatAdapter.ViewHolderHeader> {
    /**
     * Returns the position stored in the message layout, not the adapter index, or null when no
     * item is loaded at that index.
     */
    fun getChatMessagePositionAt(position: Int): Int? = getItem(position)?.position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so the hide timer can force a redraw.
        this.recyclerView = recyclerView
    }

    /**
     * Every item whose view model lacks HasInstant or a day id gets header id -1.
     */
    override fun getHeaderId(position: Int): Long = getModelAt(position)?.dayId ?: -1

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): ViewHolderHeader =
        ViewHolderHeader(
            ItemChatDateHeaderBinding.inflate(
                LayoutInflater.from(parent?.context),
                parent,
                false
            )
        )

    override fun onBindHeaderViewHolder(holder: ViewHolderHeader, position: Int) {
        getInstantAt(position)?.let {
            holder.binding.dateText.text = it.relativePrettyDateString(holder.binding.context)
            // The tag is the hash of the shown date text, so a rebound header for the same day
            // still matches stickyHeaderState.tag.
            holder.tag = holder.binding.dateText.text.hashCode()
        }
    }

    private fun getModelAt(position: Int) = getItem(position)?.viewModel as? HasInstant

    private fun getInstantAt(position: Int) = getModelAt(position)?.instant

    override fun onHeaderOverscroll(holder: ViewHolderHeader, overscroll: Int) {
        // A header the timer has marked hidden stays hidden each time it is drawn again.
        if (holder.tag == stickyHeaderState.tag && !stickyHeaderState.isVisible) {
            holder.hide()
        }

        // A repeated call with the same header and overscroll changes nothing, and it leaves any
        // pending hide timer running.
        if (holder.tag == stickyHeaderState.tag && overscroll == stickyHeaderState.overscroll) {
            return
        }

        // Zero or negative overscroll restores the normal look but leaves the recorded state
        // unchanged.
        if (overscroll <= 0) {
            holder.show()
            return
        }

        // For example, a 40 px header with overscroll 20 gives progress 0.5, which moves the
        // delimiter up 10 px at alpha 0.5, with shadow 0.05 and background 0.95.
        val progress =
            (overscroll.toFloat() / holder.binding.root.height.toFloat()).coerceAtMost(1f)
        holder.binding.apply {
            delimiter.translationY =
                -(holder.binding.root.height.toFloat() / 2) * progress
            delimiter.alpha = 1f - progress
            dateText.alpha = 1f
            shadow.alpha = progress * 0.1f
            bg.alpha = 1f - shadow.alpha

            stickyHeaderState.tag = holder.tag
            stickyHeaderState.overscroll = overscroll
            stickyHeaderState.isVisible = true

            // Any new overscroll cancels the pending hide, and only progress 1 starts a new one.
            hideDisposable.dispose()
            // Hide the fully stuck header after a short delay
            if (progress >= 1f) {
                hideDisposable = Observable
                    .timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        // Once the flag is cleared, the invalidations make the header draw again,
                        // where the first check hides it.
                        stickyHeaderState.isVisible = false
                        headersDecoration.invalidateHeaders()
                        recyclerView.invalidate()
                    }
            }
        }
    }

    data class StickHeaderProps(
        var tag: Int,
        var overscroll: Int,
        var isVisible: Boolean
    )

    /**
     * This must be assigned from outside before a hide timer fires, otherwise reading it throws.
     */
    lateinit var headersDecoration: StickyRecyclerHeadersDecoration
    lateinit var recyclerView: RecyclerView

    /**
     * Holds the last animated header tag and overscroll, and whether that header may show; it is
     * shared by all headers.
     */
    private val stickyHeaderState =
        StickHeaderProps(
            tag = 0,
            overscroll = 0,
            isVisible = true
        )

    class ViewHolderHeader(
        val binding: ItemChatDateHeaderBinding,
        var tag: Int = 0
    ) : RecyclerView.ViewHolder(binding.root) {
        fun show() {
            binding.apply {
                dateText.alpha = 1f
                bg.alpha = 1f
                shadow.alpha = 0f

                delimiter.alpha = 1f
                delimiter.translationY = 0f
            }
        }

        fun hide() {
            binding.apply {
                dateText.alpha = 0f
                bg.alpha = 0f
                shadow.alpha = 0f

                delimiter.alpha = 0f
                delimiter.translationY = 0f
            }
        }
    }

    private var hideDisposable = Disposables.empty()
}
