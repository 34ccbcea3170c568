/*
 * Defines the two row kinds of the poll list and maps each layout id to its binding inflater. An
 * option row keeps its own checked state, so a rebound view shows the last state. Clicks report
 * that state to a callback.
 */
package md.medici.medici.main.poll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.data.dto.polls.PollOption
import md.medici.medici.databinding.ItemPollHeaderBinding
import md.medici.medici.databinding.ItemPollOptionBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

sealed class PollLayout(override val layoutId: Int) : Layout {
    class PollHeaderLayout : PollLayout(R.layout.item_poll_header)

    /**
     * checkedChanged receives the row's state after each click, not on every programmatic check
     * change.
     */
    class PollOptionLayout(private val pollOption: PollOption, val checkedChanged: (Boolean) -> Unit) : PollLayout(R.layout.item_poll_option), HasViewModel, DisposableViewBinder<ItemPollOptionBinding> {
        var checked = false
        /**
         * The row itself serves as the view model that HasViewModel requires.
         */
        override val viewModel: PollOptionLayout = this
        val text = pollOption.text

        override fun bind(binding: ItemPollOptionBinding): Disposable {
            // This is set before subscribing. checkedChanges then emits this same value first and
            // applies the matching elevation.
            binding.option.isChecked = checked
            BindingUtils.setText(binding.option, pollOption.text)
            return CompositeDisposable().apply {
                // the checkbox has already toggled when the click arrives, so report the current state
                binding.option.clicks().subscribe { checkedChanged(checked) }.addTo(this)
                // This keeps checked in step with the checkbox. Without it, a rebind or a click
                // report would use a stale value.
                binding.option.checkedChanges().subscribe {
                    checked = it
                    binding.option.elevation = if (it) 2f else 0f
                }.addTo(this)
            }
        }
    }

    companion object {
        /**
         * An unknown layout id throws rather than inflating a wrong binding.
         */
        fun inflate(@LayoutRes type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding = when (type) {
            R.layout.item_poll_header -> ItemPollHeaderBinding::inflate
            R.layout.item_poll_option -> ItemPollOptionBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
