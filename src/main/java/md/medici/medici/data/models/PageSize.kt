package md.medici.medici.data.models

import md.medici.medici.utils.isEspresso
import md.medici.medici.utils.isRobolectric

/**
 * Tests use tiny pages so paging edges are reached with little data: STANDARD is 2 under
 * Robolectric, 10 under Espresso and 500 otherwise; SMALL is 2 under Robolectric and 20 otherwise.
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
