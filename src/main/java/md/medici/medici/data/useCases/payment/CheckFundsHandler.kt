/*
 * Answers every CheckFunds request with a single FundsStatus.OK, without subscribing to the
 * request's price stream.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler

class CheckFundsHandler @Inject constructor() : UseCaseHandler<Observable<FundsStatus>, CheckFunds> {

    override fun execute(useCase: CheckFunds): Observable<FundsStatus> {
        return Observable.just(FundsStatus.OK)
    }
}
