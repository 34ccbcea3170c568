/*
 * Pairs a menu resource id with click actions keyed by integer ids.
 */
package md.medici.medici.utils

data class FragmentMenu(val menuResourceId: Int, val actionsMap: Map<Int, () -> Unit>)
