/*
 * Fields that every payment method request exposes: the provider and the favorite flag.
 */
package md.medici.medici.data.dto.payment

interface PaymentMethodRequest {
    val provider: PaymentProvider
    val favorite: Boolean
}
