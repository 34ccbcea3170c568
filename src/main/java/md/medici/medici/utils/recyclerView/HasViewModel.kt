/*
 * Marks a layout carrying a view model, which AdapterModel.viewModelFor extracts for binding.
 */
package md.medici.medici.utils.recyclerView

interface HasViewModel {
    val viewModel: Any?
}
