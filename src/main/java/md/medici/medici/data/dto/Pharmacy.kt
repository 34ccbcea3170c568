/*
 * Describes a pharmacy as a serializable record usable wherever a Locatable is expected.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Transient latitude and longitude are never serialized and decode as null.
 */
@Serializable
data class Pharmacy(
    override val name: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    override val postalCode: String? = null,
    @Transient override val latitude: Double? = null,
    @Transient override val longitude: Double? = null,
    var address: String? = null,
    val dosespotPharmacyId: String? = null,
) : Locatable
