/*
 * Shows an AdapterModel's items in a RecyclerView: each item's layoutId is its view type, binder
 * turns that type into an inflater for onCreateViewHolder, and onBindViewHolder binds the item or
 * its view model. A null model reads as an empty list until update supplies one.
 */
package md.medici.medici.utils.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class MediciAdapter<L: Layout>(
    private val binder: (Int) -> ((LayoutInflater, ViewGroup, Boolean) -> ViewBinding),
    private var model: AdapterModel<L>? = null,
): RecyclerView.Adapter<ViewHolder>() {

    fun getLayoutAt(position: Int): L? {
        return getItemAt(position)
    }

    /**
     * Returns null instead of throwing when no model is set or the position is out of range.
     */
    protected fun getItemAt(position: Int): L? {
        val items = model?.items ?: return null
        return if (position in items.indices) items[position] else null
    }

    open fun update(items: Array<L>) {
        update(DefaultAdapterModel(items))
    }

    /**
     * notifyDataSetChanged redraws every row; old and new models are not compared.
     */
    open fun update(adapterModel: AdapterModel<L>) {
        model = adapterModel
        notifyDataSetChanged()
    }

    /**
     * A position with no item reports -1, which binder then receives as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemAt(position)?.layoutId ?: -1
    }

    override fun getItemCount(): Int {
        return model?.items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding = binder(viewType)
        return ViewHolder(
            inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
    }
    /**
     * The item itself is bound if it is a ViewBinder or DisposableViewBinder; otherwise its view
     * model is bound, a view model of any other type throws, and a null one leaves the row
     * unbound.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItemAt(position)

        when (item) {

            is ViewBinder<*> -> { holder.bind(item) }
            is DisposableViewBinder<*> -> { holder.bind(item) }

            else -> {

                model?.viewModelFor(item)?.let {

                    when (it) {
                        is ViewBinder<*> -> { holder.bind(it) }
                        is DisposableViewBinder<*> -> { holder.bind(it) }

                        else -> throw UnsupportedOperationException("Can't bind view model: $it")
                    }
                }
            }
        }
    }
}
