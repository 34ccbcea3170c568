/*
 * Use case carrying a consult rate amount; its handler stores amount times 100.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.useCases.UseCase

class UpdateConsultRate(
        val amount: Int
) : UseCase<Observable<Price>>
