package md.medici.medici.utils.extensions

import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.Specialty

/**
 * @return Key to use for caching purposes
 */
fun String.getSpecialtyCacheKey() = "Specialty-$this"

/**
 * Caches the list of specialities
 */
fun List<Specialty>.cache(cache: Cache) {
   this.forEach {
      // Keys are built from uid, so a duplicate uid overwrites the earlier entry.
      cache.set(it, it.uid.getSpecialtyCacheKey())
   }
}
