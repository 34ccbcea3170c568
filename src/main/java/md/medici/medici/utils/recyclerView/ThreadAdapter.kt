/*
 * Supplies date headers to a sticky-headers decoration for a list of thread rows, and fades the
 * stuck header as overscroll grows. Rows are grouped into headers by the dayId of their view model
 * when it is HasInstant, and a header shows the relative date found at the given position. Calls
 * to onHeaderOverscroll remember the last animated header in stickHeaderProps. Once a header is
 * fully overscrolled, a two-second timer marks it invisible and redraws the list. recyclerView is
 * set when the adapter is attached, but headersDecoration must be assigned by the owner before any
 * timer fires.
 */
package md.medici.medici.utils.recyclerView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlin.math.min
import md.medici.medici.databinding.ItemChatDateHeaderBinding
import md.medici.medici.main.announcement.AnnouncementMessageLayout
import md.medici.medici.utils.HasInstant
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.extensions.time.relativePrettyDateString

class ThreadAdapter(
    binder: (viewType: Int) -> ((inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) -> ViewBinding)
) : MediciReloadAdapter<AnnouncementMessageLayout>(binder), StickyRecyclerHeadersAdapter<ThreadAdapter.ViewHolderHeader> {

    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException, which can
     * happen inside the hide timer.
     */
    lateinit var headersDecoration: StickyRecyclerHeadersDecoration

    lateinit var recyclerView: RecyclerView

    /**
     * Holds the tag, last overscroll and visibility of the most recently animated header, shared
     * between onHeaderOverscroll calls and the hide timer.
     */
    private val stickHeaderProps = StickHeaderProps(0, 0, true)

    private var hideDisposable: Disposable = Disposables.empty()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Every row whose view model is missing or not HasInstant shares id -1.
     */
    override fun getHeaderId(position: Int): Long =
        getModelAt(position)?.dayId ?: -1

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolderHeader {
        return ViewHolderHeader(
            ItemChatDateHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindHeaderViewHolder(holder: ViewHolderHeader, position: Int) {

        getDateTimeAt(position)?.let { dateTime ->
            val context = holder.binding.context
            holder.binding.dateText.text = dateTime.relativePrettyDateString(context)
            // The tag is the hash of the shown date text, so holders showing the same text compare
            // equal in onHeaderOverscroll.
            holder.tag = holder.binding.dateText.text.hashCode()
        }
    }

    override fun onHeaderOverscroll(holder: ViewHolderHeader, overscroll: Int) {
        // If this is the same header as last time, it stays hidden after the timer has fired, and
        // the work is skipped when the overscroll has not moved.
        if (holder.tag == stickHeaderProps.tag) {
            if (!stickHeaderProps.isVisible)
                holder.hide()
            if (overscroll == stickHeaderProps.overscroll)
                return
        }
        if (overscroll > 0) {
            // coef is the overscroll as a fraction of the header height, capped at 1. For example,
            // 30 px on a 60 px header gives 0.5, which moves the delimiter up 15 px and sets its
            // alpha to 0.5 and the shadow alpha to 0.05.
            val coef = min(1f, overscroll.toFloat() / holder.binding.root.height.toFloat())
            val half = holder.binding.root.height.toFloat() / 2
            holder.binding.delimiter.translationY = -half * coef
            holder.binding.delimiter.alpha = 1f - coef
            holder.binding.dateText.alpha = 1f
            holder.binding.shadow.alpha = 0.1f * coef
            holder.binding.bg.alpha = 1f - holder.binding.shadow.alpha
            stickHeaderProps.tag = holder.tag
            stickHeaderProps.overscroll = overscroll
            stickHeaderProps.isVisible = true
            // Cancels any pending hide, so a fresh overscroll restarts the delay.
            hideDisposable.dispose()
            // Once the header is fully stuck, hide it after a short delay
            if (coef >= 1f) {
                // Runs on the main thread because it touches views. It invalidates the decoration
                // and the list so the header is redrawn while isVisible is false.
                hideDisposable = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe {
                    stickHeaderProps.isVisible = false
                    headersDecoration.invalidateHeaders()
                    recyclerView.invalidate()
                }
            }
        } else {
            // With no overscroll, the header is fully restored, including after a timed hide.
            holder.show()
        }
    }

    data class StickHeaderProps(var tag: Int, var overscroll: Int, var isVisible: Boolean)

    private fun getModelAt(position: Int): HasInstant? = getItemAt(position)?.viewModel as? HasInstant

    private fun getDateTimeAt(position: Int): Instant? = getModelAt(position)?.instant

    /**
     * tag stays 0 until a date is bound. Rows without a date leave the previous tag in place.
     */
    class ViewHolderHeader(val binding: ItemChatDateHeaderBinding, var tag: Int = 0) : RecyclerView.ViewHolder(binding.root) {

        fun show() {
            binding.dateText.alpha = 1f
            binding.bg.alpha = 1f
            binding.shadow.alpha = 0f
            binding.delimiter.alpha = 1f
            binding.delimiter.translationY = 0f
        }

        /**
         * Zeroes every alpha and returns the delimiter to its resting position.
         */
        fun hide() {
            binding.dateText.alpha = 0f
            binding.bg.alpha = 0f
            binding.shadow.alpha = 0f
            binding.delimiter.alpha = 0f
            binding.delimiter.translationY = 0f
        }
    }
}
