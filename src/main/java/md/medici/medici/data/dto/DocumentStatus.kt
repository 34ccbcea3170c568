/*
 * Document processing states whose serialized forms are the lowercase strings uploaded, processing
 * and available.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An unknown status string does not decode to any of these constants.
 */
@Serializable
enum class DocumentStatus {
    @SerialName(value = "uploaded")
    UPLOADED,

    @SerialName(value = "processing")
    PROCESSING,

    @SerialName(value = "available")
    AVAILABLE,
}
