/*
 * Produces fee shares for an amount. Zero is answered at once; otherwise any cached share is
 * emitted first, then the repository's fresh share, which is also stored in the cache.
 */
package md.medici.medici.data.useCases.commissions

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.FeeShare
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler

class CalculateFeeShareHandler @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<FeeShare>, CalculateFeeShare> {
    override fun execute(useCase: CalculateFeeShare): Observable<FeeShare> {
        // Amount zero returns a zero share with a null third field, with no network call and no
        // cache access.
        return if (useCase.amount == 0) {
            Observable.just(FeeShare(0, 0, null))
        } else {
            // The startWith argument is read when execute runs, so it uses the cached value from
            // that moment; a cache miss adds nothing before the network result.
            paymentRepository.calculateShare(useCase.amount)
                .map {
                    // Each network result overwrites the entry under this use case's key.
                    cache.set(it, useCase.key)
                    it
                }
                .startWith(cache.get<FeeShare>(useCase.key)?.let { Observable.just(it) } ?: Observable.empty())
        }
    }
}
