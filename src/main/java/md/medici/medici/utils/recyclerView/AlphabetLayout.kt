/*
 * Bound on AlphabetAdapter's item type: identity-carrying layout plus a first letter.
 */
package md.medici.medici.utils.recyclerView

interface AlphabetLayout: IdentifableLayout, HasFirstLetter
