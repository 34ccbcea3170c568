/*
 * Use case asking for the fee share of an integer amount; it also serves as its own cache key.
 */
package md.medici.medici.data.useCases.commissions

import io.reactivex.Observable

import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.FeeShare
import md.medici.medici.data.useCases.UseCase

class CalculateFeeShare(val amount: Int) : UseCase<Observable<FeeShare>>, CacheKey {
    /**
     * For amount 250 the key is the inherited key followed by "-250", so each amount gets its own
     * cache entry.
     */
    override val key: String
        get() = super.key + "-" + amount
}
