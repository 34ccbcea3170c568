/*
 * Wraps one ConsultationExport under the JSON key "export"; it is also java.io.Serializable.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConsultationExportResponse(
    val export: ConsultationExport
):java.io.Serializable
