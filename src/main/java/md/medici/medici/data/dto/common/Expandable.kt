/*
 * Pairs a group with a mutable expanded flag that starts false, while the group itself stays
 * fixed.
 */
package md.medici.medici.data.dto.common

data class Expandable<T, G : Group<T>>(
    var isExpanded: Boolean = false,

    val group: G
)
