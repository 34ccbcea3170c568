/*
 * Creates a Stripe bank account token in two chained steps. It fetches the app parameters to get
 * the Stripe key, then calls the Stripe repository with that key and the use case's params.
 */
package md.medici.medici.data.useCases.payment

import com.stripe.android.model.Token

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.repository.StripeRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.user.FetchParams
import md.medici.medici.data.useCases.user.FetchParamsHandler

class GenerateBankAccountTokenHandler @Inject constructor(private val paramsHandler: FetchParamsHandler,
                                                          private val stripeRepository: StripeRepository)
    : UseCaseHandler<Observable<Token>, GenerateBankAccountToken> {

    /**
     * flatMap issues one token request for each parameters emission; if fetching the parameters
     * fails, the stream errors before Stripe is called.
     */
    override fun execute(useCase: GenerateBankAccountToken): Observable<Token> {
        return paramsHandler.execute(FetchParams())
                .flatMap { stripeRepository.createBankAccountToken(it.stripeKey, useCase.tokenParams) }
    }
}
