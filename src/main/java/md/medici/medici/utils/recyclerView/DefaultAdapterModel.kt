/*
 * Plain AdapterModel over a given array; MediciAdapter.update(Array) wraps arrays in it.
 */
package md.medici.medici.utils.recyclerView

class DefaultAdapterModel<L: Layout>(override val items: Array<L>): AdapterModel<L>
