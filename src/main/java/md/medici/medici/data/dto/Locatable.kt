package md.medici.medici.data.dto

import java.io.Serializable

/** Any object whose location can be queried */
interface Locatable : Serializable {
    val latitude: Double?
    val longitude: Double?
    val city: String?
    val state: String?
    val postalCode: String?
    val name: String?
}
