/*
 * Request to send a flexible rate price for one consult.
 */
package md.medici.medici.data.useCases.customRates

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.useCases.UseCase

class SendFlexibleRate(val price: Price, val consultId: String) : UseCase<Observable<Unit>>
