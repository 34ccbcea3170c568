/*
 * Contract for items shown in lists: an integer id with a text label.
 */
package md.medici.medici.utils

interface Listable {
    val id: Int
    val label: String
}
