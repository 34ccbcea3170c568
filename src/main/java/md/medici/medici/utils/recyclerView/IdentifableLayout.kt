/*
 * Adds identity and hashCode integers to a Layout; AlphabetLayout builds on it.
 */
package md.medici.medici.utils.recyclerView

interface IdentifableLayout : Layout {
    val identity: Int
    val hashCode: Int
}
