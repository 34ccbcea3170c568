/*
 * Wraps any item with a mutable selected flag that starts false; the item itself stays fixed.
 */
package md.medici.medici.data.dto.common

data class Selectable<T>(
    var isSelected: Boolean = false,
    val item: T
)
