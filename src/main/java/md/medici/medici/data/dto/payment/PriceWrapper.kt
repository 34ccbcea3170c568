/*
 * Holds a Price read from or written to the JSON key pricingModel.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
class PriceWrapper(
    val pricingModel: Price
)
