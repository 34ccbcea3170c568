/*
 * Serializable container holding a list of environments in their given order.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Environments(
    val environments: List<Environment>,
)
