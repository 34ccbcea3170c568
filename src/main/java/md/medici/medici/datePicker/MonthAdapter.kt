/*
 * Shows month rows in a RecyclerView, grouped under sticky year headers. Each row's header id is
 * the year of its month, so neighbouring rows of one year share a header, and the header view
 * shows that year.
 */
package md.medici.medici.datePicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import md.medici.medici.databinding.ItemAlphabetHeaderBinding
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.models.MonthLayout

class MonthAdapter : MediciAdapter<MonthLayout>(MonthLayout.Companion::inflate),
    StickyRecyclerHeadersAdapter<MonthAdapter.ViewHolderHeader> {

    /**
     * A row whose item or month is missing gets -1. For example, a March 2024 row gets id 2024.
     */
    override fun getHeaderId(position: Int): Long = getYear(position)?.toLong() ?: -1

    override fun onCreateHeaderViewHolder(parent: ViewGroup?) =
        ViewHolderHeader(ItemAlphabetHeaderBinding.inflate(LayoutInflater.from(parent?.context), parent, false))

    override fun onBindHeaderViewHolder(holder: ViewHolderHeader, position: Int) {
        // If no year is found, the header text is left unchanged.
        getYear(position)?.let { holder.binding.textView.text = it.toString() }
    }

    override fun onHeaderOverscroll(holder: ViewHolderHeader, overscroll: Int) {}

    /**
     * Returns null when the position has no item, view model or month.
     */
    private fun getYear(position: Int) = getItemAt(position)?.viewModel?.month?.year

    class ViewHolderHeader(val binding: ItemAlphabetHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
