/*
 * Describes an insurance card that both kotlinx.serialization and Java serialization can carry.
 */
package md.medici.medici.data.dto

import java.time.LocalDate
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.LenientLocalDateSerializer

/**
 * Decoding needs only uid and insurancePolicyId; any other field left out becomes null, and
 * birthdate is read through LenientLocalDateSerializer.
 */
@Serializable
data class InsuranceCard(
    val uid: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val validated: Boolean? = null,
    val insurancePlanId: String? = null,
    val insurancePlanName: String? = null,
    val insurancePolicyId: String,
    @Serializable(with = LenientLocalDateSerializer::class)
    val birthdate: LocalDate? = null,
) : java.io.Serializable
