/*
 * Describes one exported consultation: its location URL, the consultation it belongs to, and the
 * export type.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ConsultationExport(
    val url: String,
    val consultationUid: String,
    val type: ConsultationExportType
) : java.io.Serializable
