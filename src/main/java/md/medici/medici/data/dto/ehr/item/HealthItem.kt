/*
 * Shared record shape; details maps string resource ids to possibly-null values.
 */
package md.medici.medici.data.dto.ehr.item

import java.time.Instant

interface HealthItem {
    val name: String
    val date: Instant
    val status: String?
    val details: Map<Int, String?>
}
