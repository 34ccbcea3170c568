/*
 * Carries an optional push token, which is null when the field is absent on decoding.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceState(
    val pushToken: String? = null,
) : java.io.Serializable
