/*
 * Value pair of a card token and an optional id that defaults to null.
 */
package md.medici.medici.data.useCases.payment

data class CardToken(val token: String, val id: String? = null)
