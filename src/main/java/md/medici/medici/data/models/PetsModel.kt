/*
 * Holds no data; clear is a no-op that returns Unit.
 */
package md.medici.medici.data.models

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PetsModel @Inject constructor() {
    // Setters ------------------------------------------------------------------------------------>
    fun clear() = Unit
}
