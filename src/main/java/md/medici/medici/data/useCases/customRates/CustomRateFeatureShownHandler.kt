/*
 * Reports the stored flag saying whether the custom-rate billing feature has been shown.
 */
package md.medici.medici.data.useCases.customRates

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

class CustomRateFeatureShownHandler @Inject constructor(
    private val userDataStorage: UserDataStorage
) : UseCaseHandler<Observable<Boolean>, CheckCustomRateFeatureShown> {

    override fun execute(useCase: CheckCustomRateFeatureShown): Observable<Boolean> {
        // Read once when execute is called, not on subscribe. A null flag counts as false.
        return Observable.just(userDataStorage.customRateBillingFeatureShown == true)
    }

}
