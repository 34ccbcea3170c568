/*
 * Host contract that supplies an activity indicator and receives saved billing info.
 */
package md.medici.medici.main.settings.payment.billing

import md.medici.medici.utils.HasActivityIndicator

interface BillingInfoListener : HasActivityIndicator {

    fun saveBilling(billingInfo: BillingInfo)
}
