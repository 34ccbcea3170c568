/*
 * Request to ask whether the custom-rate billing feature was shown.
 */
package md.medici.medici.data.useCases.customRates

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class CheckCustomRateFeatureShown : UseCase<Observable<Boolean>>
