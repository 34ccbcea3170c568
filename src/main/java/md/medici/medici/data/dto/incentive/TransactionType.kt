/*
 * A serializable transaction direction, encoded as lowercase "credit" or "debit" through
 * @SerialName.
 */
package md.medici.medici.data.dto.incentive

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TransactionType {
    @SerialName("credit") CREDIT,
    @SerialName("debit") DEBIT,
}
