/*
 * Contract for a consult-rate host: a busy-state stream, a base-rate update that accepts a null
 * price, and a flexible-rate save.
 */
package md.medici.medici.main.settings.payment.consultRate

import io.reactivex.Observable
import md.medici.medici.data.dto.payment.Price

interface UpdateConsultRateListener {
    fun getUpdateConsultRateIndicator(): Observable<Boolean>
    fun updateBaseConsultRate(price: Price?)
    fun setFlexibleConsultRate(price: Price)
}
