/*
 * Fetches the account's outstanding Stripe requirements and maps each emission to one Intent for
 * StripeRequirementsActivity, built with the injected Context. The raw requirement list is reduced
 * to a StripeRequirements set of flags before the Intent is created.
 */
package md.medici.medici.data.useCases.payment

import android.content.Context
import android.content.Intent

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.payment.StripeRequirement
import md.medici.medici.data.dto.payment.StripeRequirements
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.main.settings.payment.stripe.StripeRequirementsActivity

import timber.log.Timber

class FixStripeRequirementsHandler @Inject constructor(private val paymentRepository: PaymentRepository,
                                                       private val context: Context) :
        UseCaseHandler<Observable<Intent>, FixStripeRequirements> {

    override fun execute(useCase: FixStripeRequirements): Observable<Intent> {
        return paymentRepository.getStripeRequirements()
                .doOnNext {
                    // The error is logged for any non-empty list, even one that the flags below
                    // fully cover; an empty list logs nothing and still produces an Intent.
                    if (it.requirements.isNotEmpty()) {
                        Timber.e("Some requirements cannot be fixed by current version of the app.")
                    }
                }
                .map { it.requirements }
                .map {
                    val requirements =
                            if (it.contains(StripeRequirement.PAYMENT_METHOD))
                                StripeRequirements(paymentMethodRequired = true)
                            else StripeRequirements(
                                    ssnRequired = it.contains(StripeRequirement.SSN),
                                    ssnLast4Required = it.contains(StripeRequirement.SSN_LAST_4) &&
                                            !it.contains(StripeRequirement.SSN),
                                    dobRequired = it.contains(StripeRequirement.BIRTHDATE),
                                    addressRequired = it.contains(StripeRequirement.ADDRESS))
                    StripeRequirementsActivity.newIntent(context, requirements)
                }
    }
}
