/*
 * Holds layout items and finds each one's view model, giving null when out of range or not
 * HasViewModel.
 */
package md.medici.medici.utils.recyclerView

interface AdapterModel<L: Layout> {
    val items: Array<L>

    fun viewModelFor(item: L?): Any? {
        return (item as? HasViewModel)?.viewModel
    }

    fun viewModelAt(position: Int): Any? {
        return items.getOrNull(position)?.run { viewModelFor(this) }
    }
}
