/*
 * Lists the two consultation export kinds, which serialize as "summary" and "invoice".
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ConsultationExportType {
    @SerialName("summary")
    SUMMARY,
    @SerialName("invoice")
    INVOICE;

    /**
     * Lowercasing the name matches the SerialName values, so INVOICE prints as "invoice".
     */
    override fun toString(): String = this.name.lowercase()
}
