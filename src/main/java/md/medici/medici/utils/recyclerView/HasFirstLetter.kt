/*
 * Supplies the character AlphabetAdapter turns into header ids and header text.
 */
package md.medici.medici.utils.recyclerView

interface HasFirstLetter {
    val firstLetter: Char
}
