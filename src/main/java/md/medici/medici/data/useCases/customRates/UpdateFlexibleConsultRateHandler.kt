/*
 * Builds the intent for the consult-rate screen in flexible mode for one consult.
 */
package md.medici.medici.data.useCases.customRates

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.main.settings.payment.consultRate.UpdateConsultRateActivity

class UpdateFlexibleConsultRateHandler @Inject constructor(
    private val context: Context
) : UseCaseHandler<Observable<Intent>, UpdateFlexibleConsultRate> {

    /**
     * The intent is created when execute runs, and the same one is emitted to every subscriber.
     */
    override fun execute(useCase: UpdateFlexibleConsultRate) =
        Observable.just(UpdateConsultRateActivity.newIntent(context, true, useCase.consultID))
}
