/*
 * Adds sticky letter headers to MediciPagedAdapter: each row's firstLetter becomes both its header
 * id and the header's text, so consecutive rows sharing a letter fall under one header.
 */
package md.medici.medici.utils.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import md.medici.medici.databinding.ItemAlphabetHeaderBinding

/**
 * A paged adapter whose rows are grouped under sticky first-letter headers.
 */
class AlphabetAdapter<L: AlphabetLayout>(binder: (Int) -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding) : MediciPagedAdapter<L>(binder), StickyRecyclerHeadersAdapter<AlphabetAdapter.ViewHolderHeader> {

    /**
     * The letter's char code is the id, so every row starting with 'A' gets 65; a position with no
     * item gets -1.
     */
    override fun getHeaderId(position: Int): Long {
        return getFirstLetter(position)?.code?.toLong() ?: -1
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ViewHolderHeader {
        val binding = ItemAlphabetHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderHeader(binding)
    }

    override fun onBindHeaderViewHolder(holder: ViewHolderHeader, position: Int) {
        val firstLetter = getFirstLetter(position)
        if (firstLetter != null) {
            holder.binding.textView.text = firstLetter.toString()
        }
    }

    /**
     * Null when getItem gives no item for the position; header id and binding both handle that
     * case.
     */
    private fun getFirstLetter(position: Int): Char? {
        return getItem(position)?.firstLetter
    }

    override fun onHeaderOverscroll(holder: ViewHolderHeader?, overscroll: Int) {
        return
    }

    class ViewHolderHeader(val binding: ItemAlphabetHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
