/*
 * Renders paged contact layouts with sticky section headers, grouping rows by the header text
 * resource each layout carries and showing that text and an optional icon in a header view.
 */
package md.medici.medici.main.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import md.medici.medici.R
import md.medici.medici.databinding.ItemContactTypeHeaderBinding
import md.medici.medici.utils.recyclerView.MediciPagedAdapter

class ContactsTypedAdapter : MediciPagedAdapter<ContactLayout>(
        ContactLayout.Companion::inflate,
        R.layout.item_contact_chat_selectable,
        true
), StickyRecyclerHeadersAdapter<ContactsTypedAdapter.ViewHolderHeader> {

    /**
     * The string resource id doubles as the header id, so rows sharing a header text share one
     * sticky header; an unloaded item or one without header text gives -1.
     */
    override fun getHeaderId(position: Int) = getItem(position)?.headerTextRes?.toLong() ?: -1

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): ViewHolderHeader {
        return ViewHolderHeader(ItemContactTypeHeaderBinding.inflate(LayoutInflater.from(parent!!.context),
                parent,
                false))
    }

    override fun onBindHeaderViewHolder(holder: ViewHolderHeader, position: Int) {
        getItem(position)?.let {
            it.headerTextRes?.let {
                holder.binding.textView.setText(it)
            }
            it.headerIconRes?.let {
                holder.binding.infoIcon.setImageResource(it)
            }
            // Visibility is reset on every bind because header holders are reused; without it a
            // previous header's text or icon could stay shown.
            holder.binding.textView.visibility = if (it.headerTextRes != null) View.VISIBLE else View.GONE
            holder.binding.infoIcon.visibility = if (it.headerIconRes == null) View.GONE else View.VISIBLE
        }
    }

    override fun onHeaderOverscroll(holder: ViewHolderHeader, overscroll: Int) {}


    class ViewHolderHeader(val binding: ItemContactTypeHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
