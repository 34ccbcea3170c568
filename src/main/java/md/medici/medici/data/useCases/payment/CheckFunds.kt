/*
 * Request wrapping a stream of optional prices whose funds status is to be checked.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import java.util.Optional
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.useCases.UseCase

class CheckFunds(val price: Observable<Optional<Price>>) : UseCase<Observable<FundsStatus>>
