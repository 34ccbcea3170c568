/*
 * Parameterless request whose handler yields an observable of Balances.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import md.medici.medici.data.dto.payment.Balances
import md.medici.medici.data.useCases.UseCase

class Balance : UseCase<Observable<Balances>>
