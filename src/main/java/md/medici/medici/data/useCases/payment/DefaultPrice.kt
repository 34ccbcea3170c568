/*
 * Parameterless request for an observable of the default Price.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.useCases.UseCase

class DefaultPrice : UseCase<Observable<Price>>
