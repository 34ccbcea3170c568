/*
 * Holds one activation code as a serializable record: only the code string is required, and every
 * other field, from validity dates and usage counts to credit, preloaded ids and group or benefit
 * details, defaults to null.
 */
package md.medici.medici.data.dto

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * The null defaults let decoding succeed when a key is absent. The two Instant fields need
 * InstantSerializer because kotlinx.serialization has no built-in java.time serializer.
 */
@Serializable
data class ActivationCode(
    val code: String,
    val description: String? = null,
    @Serializable(with = InstantSerializer::class)
    val dateStart: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val dateEnd: Instant? = null,

    val maxQuantity: Int? = null,
    val quantityUsed: Int? = null,

    val creditAmount: Int? = null,
    val creditCurrency: Currency? = null,
    val userSpecific: Boolean? = null,

    val preloadedPracticeIds: List<String>? = null,
    val preloadedPractitionerIds: List<String>? = null,
    val companyGroupId: String? = null,
    val brokerGroupId: String? = null,
    val benefitPackageName: String? = null,
    val benefitAdminContact: String? = null,
    val eventCode: String? = null,
    val totalOfPractitioners: Int? = null,
    val companyGroupName: String? = null
) : java.io.Serializable
