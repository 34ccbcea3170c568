/*
 * Decides whether the base-rate interstitial should open for the current practitioner. It emits
 * its intent only when every condition holds and otherwise completes without emitting.
 */
package md.medici.medici.data.useCases.customRates

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.main.interstitialBaseRate.InterstitialBaseRateActivity
import md.medici.medici.utils.extensions.premiumAvailable

class LaunchInterstitialHandler @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val context: Context
) : UseCaseHandler<Observable<Intent>, LaunchInterstitial> {

    override fun execute(useCase: LaunchInterstitial): Observable<Intent> {
        return currentPractitionerHandler.execute(CurrentPractitioner())
            .flatMap { practitioner ->
                if (practitioner.subscriptionPlan != SubscriptionPlan.BASIC && practitioner.countryCode.premiumAvailable) {
                    // A missing pricing model or a missing summary both count as null. mayBill
                    // must be exactly true, so null blocks the intent.
                    if (practitioner.pricingModel?.summary == null && practitioner.mayBill == true) {
                        Observable.just(InterstitialBaseRateActivity.newIntent(context))
                    } else {
                        Observable.empty()
                    }
                } else {
                    Observable.empty()
                }
            }
    }
}
