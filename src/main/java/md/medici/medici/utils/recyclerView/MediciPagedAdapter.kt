/*
 * Binds a paged list to a RecyclerView and splices extra items, keyed by adapter position, in
 * between the paged rows. getItem maps each adapter position either to a custom item or to the
 * paged item it displaces. Item count, view type and binding all go through that mapping. Rows
 * with no item get the placeholder layout, and items are bound either directly or through their
 * view model.
 */
package md.medici.medici.utils.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import java.util.SortedMap
import md.medici.medici.R
import md.medici.medici.databinding.ItemEmptyBinding

open class MediciPagedAdapter<L : IdentifableLayout>(
    private val binder: (Int) -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
    private val placeholder: Int = R.layout.item_empty,
    private val allowNullValues: Boolean = true
) : PagedListAdapter<L, ViewHolder>(createDiffCallback()) {
    /**
     * Keys are absolute adapter positions; because they are sorted, getItem can stop at the first
     * key not below the position.
     */
    private var customItems: SortedMap<Int, L>? = null

    fun submitData(data: PagedListData<L>) {
        // The custom items are swapped only after the paged list is committed, and a full refresh
        // runs only when the map differs by equals.
        submitList(data.list) {
            if (customItems != data.customItems) {
                customItems = data.customItems
                notifyDataSetChanged()
            }
        }
    }

    fun getLayoutAt(position: Int): L? = getItem(position)

    override fun getItem(position: Int): L? {
        if (customItems?.containsKey(position) == true) {
            return customItems!![position]
        } else {
            // Each custom key before the position shifts it back by one. Example: with keys 0 and
            // 3, position 5 has both keys earlier and maps to paged index 3; position 2 has only
            // key 0 earlier and maps to index 1.
            var subtraction = 0
            customItems?.let {
                for ((customItemPosition, _) in it) {
                    if (position > customItemPosition) {
                        subtraction--
                    } else {
                        break
                    }
                }
            }
            // Past the end of the paged items there is no item, so null is returned.
            return if (position + subtraction < super.getItemCount()) {
                super.getItem(position + subtraction)
            } else {
                null
            }
        }
    }

    override fun getItemCount(): Int = super.getItemCount() + (customItems?.size ?: 0)

    /**
     * A null item maps to the placeholder layout. onCreateViewHolder inflates it with
     * ItemEmptyBinding when it is item_empty and otherwise asks binder for it.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.layoutId ?: placeholder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val layoutObject = getItem(position)

        when(layoutObject) {
            is ViewBinder<*> -> holder.bind(layoutObject)
            is DisposableViewBinder<*> -> holder.bind(layoutObject)
            else -> {
                // Objects that aren't binders themselves are bound through their view model; with
                // nothing bindable, the row stays unbound unless allowNullValues is false.
                val objectModel = (layoutObject as? HasViewModel)?.viewModel
                when (objectModel) {
                    is ViewBinder<*> -> holder.bind(objectModel)
                    is DisposableViewBinder<*> -> holder.bind(objectModel)
                    else -> if (!allowNullValues) {
                        throw UnsupportedOperationException("Can't bind view model: $objectModel")
                    }
                }
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val setUpBinder = if (viewType == R.layout.item_empty) { ItemEmptyBinding::inflate }
        else { binder(viewType) }

        return ViewHolder(
            setUpBinder(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    companion object {
        private fun <L: IdentifableLayout> createDiffCallback(): DiffUtil.ItemCallback<L> =
            object : DiffUtil.ItemCallback<L>() {
                // Items match by identity; contents count as unchanged when their hashCode values
                // are equal.
                override fun areItemsTheSame(oldItem: L, newItem: L): Boolean =
                    oldItem.identity == newItem.identity

                override fun areContentsTheSame(oldItem: L, newItem: L): Boolean =
                    oldItem.hashCode == newItem.hashCode
            }
    }
}
