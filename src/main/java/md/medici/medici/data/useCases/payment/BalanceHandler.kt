/*
 * Streams balances by first emitting any cached Balances, then the first value of the repository's
 * balances map, which is also written back to the cache.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.reflect.typeOf
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.payment.Balances
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler

@Deprecated("Not in use anymore")
class BalanceHandler @Inject constructor(
        private val paymentRepository: PaymentRepository,
        private val cache: Cache) : UseCaseHandler<Observable<Balances>, Balance> {

    override fun execute(useCase: Balance): Observable<Balances> {
        // Both set and get use the Balances type's string form as the key; the cache is read when
        // execute runs, not at subscription, and emits nothing if empty.
        return paymentRepository.balances()
                .map { it.values.first() }
                .map { it.apply { cache.set(this, typeOf<Balances>().toString()) } }
                .startWith(cache.get<Balances>(typeOf<Balances>().toString())?.let { Observable.just(it) } ?: Observable.empty())
    }
}
