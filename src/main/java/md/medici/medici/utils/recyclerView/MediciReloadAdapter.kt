/*
 * Keeps its rows in a MediciAsyncListDiffer, whose current list is the only source for counts,
 * view types and binds. update and reload also store the AdapterModel, which binding asks for a
 * row's view model when the row can't bind itself. View types are the rows' layout ids, and binder
 * maps each layout id to the inflate function of its view binding.
 */
package md.medici.medici.utils.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter of identifiable rows with two ways to change its list: update works out the difference
 * with the current rows in the background and animates it (rows match by identity, their content
 * by hashCode), reload swaps the whole list at once, without animation.
 */
open class MediciReloadAdapter<L : IdentifableLayout>(
    private val binder: (Int) -> ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding)
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Null until the first update or reload. Until then, binding uses only rows that bind
     * themselves or carry a view model.
     */
    private var model: AdapterModel<L>? = null

    private val differ = MediciAsyncListDiffer(this, object : DiffUtil.ItemCallback<L>() {
        override fun areItemsTheSame(oldItem: L, newItem: L): Boolean = oldItem.identity == newItem.identity

        // Rows whose hashCode is equal count as unchanged and are not rebound, so hashCode has to
        // reflect everything the row shows.
        override fun areContentsTheSame(oldItem: L, newItem: L): Boolean = oldItem.hashCode == newItem.hashCode
    })

    fun getLayoutAt(position: Int): L? = getItemAt(position)

    /**
     * A position outside the current list gives null instead of throwing.
     */
    protected fun getItemAt(position: Int): L? = differ.currentList.getOrNull(position)

    open fun update(items: Array<L>) = update(DefaultAdapterModel(items))

    open fun update(adapterModel: AdapterModel<L>) {
        model = adapterModel
        // toList makes a new list, so later writes to the caller's array don't alter what the
        // differ holds.
        differ.submitList(adapterModel.items.toList())
    }

    open fun reload(items: Array<L>) = reload(DefaultAdapterModel(items))

    open fun reload(adapterModel: AdapterModel<L>) {
        model = adapterModel
        differ.reloadList(adapterModel.items.toList())
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemViewType(position: Int): Int = getItemAt(position)?.layoutId ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(binder(viewType)(LayoutInflater.from(parent.context), parent, false))

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A row that is itself a ViewBinder or DisposableViewBinder binds directly. Otherwise the
        // model's view model takes precedence over the row's own HasViewModel. Any other view
        // model type fails the bind with an exception.
        when (val item = getItemAt(position)) {
            is ViewBinder<*> -> holder.bind(item)
            is DisposableViewBinder<*> -> holder.bind(item)
            else -> when (val viewModel = model?.viewModelFor(item) ?: (item as? HasViewModel)?.viewModel) {
                // With no view model at all, the row stays as inflated, unbound.
                null -> Unit
                is ViewBinder<*> -> holder.bind(viewModel)
                is DisposableViewBinder<*> -> holder.bind(viewModel)
                else -> throw UnsupportedOperationException("Can't bind view model: $viewModel")
            }
        }
    }
}
