/*
 * Exposes a group's items as an array; Expandable requires its group type to implement this.
 */
package md.medici.medici.data.dto.common

interface Group<T> {
    val items: Array<T>
}
