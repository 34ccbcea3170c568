/*
 * Holds a health category, its name and sample count; serializable by kotlinx and Java, with
 * healthKey optional in JSON.
 */
package md.medici.medici.data.dto.ehr

import kotlinx.serialization.Serializable

@Serializable
data class HealthInformation(
    val healthKey: HealthKey? = null,
    val name: String,
    val samples: Int
) : java.io.Serializable
