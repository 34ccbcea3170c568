/*
 * Holds a pharmacy record as a kotlinx-serializable DTO that also satisfies Locatable and can be
 * converted to a Pharmacy through toPharmacy.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DosespotPharmacy(
    val storeName: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    val zipCode: String? = null,
    var address1: String? = null,
    val dosespotPharmacyId: String? = null,
    val primaryPhone: String? = null,
    val primaryPhoneType: String? = null,
    val primaryFax: String? = null,
    val address2: String? = null,
    @Transient
    override val latitude: Double? = null,
    @Transient
    override val longitude: Double? = null,
) : Locatable {

    // Serialized alongside the constructor fields; default to the store name and zip code.
    override val name: String? = storeName

    /**
     * Both name and postalCode are fixed at construction, so changing address1 afterwards does not
     * affect them.
     */
    override val postalCode: String? = zipCode

    /**
     * Only six fields carry over, and address2, phone, fax and coordinates are dropped.
     */
    fun toPharmacy() = Pharmacy(
        name = storeName,
        city = city,
        state = state,
        postalCode = zipCode,
        address = address1,
        dosespotPharmacyId = dosespotPharmacyId
    )
}
