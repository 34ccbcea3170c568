/*
 * Callback through which a price, or null, reaches InterstitialBaseRateActivity.
 */
package md.medici.medici.main.interstitialBaseRate

import md.medici.medici.data.dto.payment.Price

interface SetBaseRateListener {
    fun updateConsultRate(price: Price?)
}
