/*
 * Feeds consult history items to a paged RecyclerView list and groups them under sticky month-year
 * headers. Both the header id and the header text come from the item's consultation end time
 * formatted by prettyMonthYearString, so consecutive items in the same month share one header.
 */
package md.medici.medici.main.settings.consultHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.time.Instant
import md.medici.medici.databinding.ItemAlphabetHeaderBinding
import md.medici.medici.utils.extensions.time.prettyMonthYearString
import md.medici.medici.utils.recyclerView.MediciPagedAdapter

internal class ConsultHistoryAdapter() :
    MediciPagedAdapter<ConsultHistoryItemLayout>(ConsultHistoryItemLayout.Companion::inflate),
    StickyRecyclerHeadersAdapter<ConsultHistoryAdapter.ViewHolderHeader> {

    /**
     * Items with equal month-year text get equal ids and so share a header. An item with no end
     * time returns -1. Example: a hash of -5 becomes Long.MAX_VALUE - 5.
     */
    override fun getHeaderId(position: Int): Long {
        val dateText = getDateText(position) ?: return -1
        val hash = dateText.hashCode().toLong()
        // Negative ids mean "no header", so negative hashes are shifted into the positive range
        return if (hash < 0) hash + Long.MAX_VALUE else hash
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): ViewHolderHeader {
        val binding = ItemAlphabetHeaderBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
        return ViewHolderHeader(binding)
    }

    override fun onBindHeaderViewHolder(holder: ViewHolderHeader, position: Int) {
        getDateText(position)?.apply {
            holder.binding.textView.text = this
        }
    }

    override fun onHeaderOverscroll(holder: ViewHolderHeader?, overscroll: Int) {}

    /**
     * Null when the item, its consultation or its end time is absent. The fragment's scroll
     * listener also reads this date.
     */
    fun getDate(position: Int): Instant? = getItem(position)?.viewModel?.consultation?.dateTimeEnd

    private fun getDateText(position: Int): String? = getDate(position)?.prettyMonthYearString()

    class ViewHolderHeader(val binding: ItemAlphabetHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
