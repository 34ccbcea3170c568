/*
 * Bundles a paged list with an optional sorted map of extra items keyed by Int.
 */
package md.medici.medici.utils.recyclerView

import androidx.paging.PagedList
import java.util.SortedMap

data class PagedListData<T>(val list: PagedList<T>, val customItems: SortedMap<Int, T>? = null)
