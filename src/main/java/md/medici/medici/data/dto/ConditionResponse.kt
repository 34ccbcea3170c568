/*
 * Wraps a list of Condition items in one response object that kotlinx.serialization can read and
 * write.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.ehr.item.Condition

@Serializable
data class ConditionResponse(
    val conditions: List<Condition>
)
