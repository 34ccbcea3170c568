/*
 * Offers the same identity and hashCode integers as IdentifableLayout, without requiring a
 * layoutId.
 */
package md.medici.medici.utils.recyclerView

interface IdentifableViewModel {
    val identity: Int
    val hashCode: Int
}
