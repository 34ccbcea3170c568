/*
 * Requirement kinds, each serialized under the name in its SerialName annotation rather than the
 * constant's own name.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class StripeRequirement : java.io.Serializable {

    @SerialName("dob")
    BIRTHDATE,

    @SerialName("address")
    ADDRESS,

    @SerialName("ssn_last_4")
    SSN_LAST_4,

    /**
     * The SSN constant is read and written as id_number.
     */
    @SerialName("id_number")
    SSN,

    @SerialName("external_account")
    PAYMENT_METHOD

}
