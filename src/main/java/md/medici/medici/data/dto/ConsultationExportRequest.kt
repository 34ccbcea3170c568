/*
 * Holds optional filters for a consultation export; every field defaults to null, so callers set
 * only the criteria they need.
 */
package md.medici.medici.data.dto

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * The Instant fields name InstantSerializer because kotlinx.serialization has no built-in
 * java.time.Instant serializer.
 */
@Serializable
data class ConsultationExportRequest(
    val consultationId: String? = null,
    val patientId: String? = null,
    @Serializable(with = InstantSerializer::class)
    val fromDate: Instant? = null,
    @Serializable(with = InstantSerializer::class)
    val toDate: Instant? = null
) : java.io.Serializable
