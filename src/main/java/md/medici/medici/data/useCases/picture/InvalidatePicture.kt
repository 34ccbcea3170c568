/*
 * Carries the cache key of one picture to drop from the caches, with a Unit result.
 */
package md.medici.medici.data.useCases.picture

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.useCases.UseCase

class InvalidatePicture(
        val cacheKey: String
) : UseCase<Observable<Unit>>
