/*
 * Holds an insurance card's details for kotlinx serialization, where fields with null defaults may
 * be left out and the rest are required.
 */
package md.medici.medici.data.dto

import java.time.LocalDate
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.LocalDateSerializer

/**
 * The birthdate field uses LocalDateSerializer because kotlinx.serialization has no built-in
 * serializer for java.time.LocalDate.
 */
@Serializable
data class InsuranceCardRequest(
    val firstname: String? = null,
    val lastName: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    val birthdate: LocalDate,
    val insurancePlanId: String? = null,
    val insurancePolicyId: String,
    val insurancePlanName: String? = null,
    val insuranceVerifier: String,
)
