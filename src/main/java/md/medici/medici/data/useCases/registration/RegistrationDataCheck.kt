/*
 * Request to validate registration data, cached under a key built from the wrapper's hash code.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.data.useCases.UseCase

/**
 * The key is computed once at construction from the wrapper's current hash code, so wrappers with
 * equal hash codes share one cache entry.
 */
class RegistrationDataCheck(
        val wrapper: RegistrationValidationWrapper
) : UseCase<Observable<Message>>,
        CacheKey {

    // Cached per validated data
    override val key: String = super.key + wrapper.hashCode()
}
