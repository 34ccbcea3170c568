/*
 * Holds an insurance plan's id and name, serializable by kotlinx.serialization and Java
 * serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class InsuranceProvider(
    val id: String,
    val name: String,
) : java.io.Serializable
