package md.medici.medici.data.models

import md.medici.medici.utils.isEspresso
import md.medici.medici.utils.isRobolectric

/**
 * Tests use tiny pages so paging edges are reached with little data; Robolectric 2, Espresso 10,
 * otherwise 500.
 */
object PageSize {
    val SMALL = if (isRobolectric()) 2 else 20
    val STANDARD = when {
        isRobolectric() -> 2
        isEspresso() -> 10
        else -> 500
    }
    val PREFETCH_DISTANCE = if (isRobolectric()) 1 else 3
}
