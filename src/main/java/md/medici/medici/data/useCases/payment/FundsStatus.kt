/*
 * The three outcomes of a funds check: OK, a declined payment, or no payment method.
 */
package md.medici.medici.data.useCases.payment

enum class FundsStatus {
    OK, DECLINED_PAYMENT, NO_PAYMENT_METHOD
}
