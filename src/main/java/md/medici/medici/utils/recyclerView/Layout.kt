/*
 * layoutId doubles as view type: MediciAdapter returns it from getItemViewType and passes it to
 * binder.
 */
package md.medici.medici.utils.recyclerView

interface Layout {
    val layoutId: Int
}
