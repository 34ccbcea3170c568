package md.medici.medici.data.useCases.customRates

import io.reactivex.Observable
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.useCases.UseCase

/**
 * Amount is in whole units; 0 means a free consultation.
 */
class SetBaseRateAndSummary(val amount: Int, val summary: String? = null) : UseCase<Observable<Price>>
