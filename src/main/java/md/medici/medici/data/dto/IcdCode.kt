/*
 * Holds one ICD code with its description and use count, serializable by both
 * kotlinx.serialization and Java serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class IcdCode(var description: String, var code: String, val useCount: Int) : java.io.Serializable
