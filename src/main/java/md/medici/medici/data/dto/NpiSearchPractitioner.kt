/*
 * Holds one practitioner from an NPI search and is serializable with both kotlinx and Java
 * serialization. It adds an identity hash, a display name and a case-insensitive check for the
 * "medici:" prefix in srcId, which also yields the text after that prefix.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.providerNetwork.SharedNetworks
import md.medici.medici.utils.serializers.GenderSerializer

@Serializable
data class NpiSearchPractitioner(
    val firstName: String,
    val lastName: String,
    val npi: String? = null,
    val prettyName: String? = null,
    val specialtyName: String? = null,
    @Serializable(with = GenderSerializer::class) val gender: Gender? = null,
    val location: Location?=null,
    val specialtyTaxonomyCode: String? = null,
    val srcId: String? = null,
    val specialtyId: String? = null,
    val name: String? = null,
    val practitionerId: String? = null,
    val sharedNetworks: SharedNetworks? = null,
): java.io.Serializable {
    // Hash over the identifying fields only; the data class hashCode() still covers every field.
    fun getHashCode(): Int {
        // A null field hashes to 0 through Kotlin's nullable hashCode(), so missing ids never
        // throw.
        var result = npi.hashCode()
        result = 31 * result + practitionerId.hashCode()
        result = 31 * result + prettyName.hashCode()
        result = 31 * result + srcId.hashCode()
        return result
    }

    fun getFullName(): String {
        return "$firstName $lastName"
    }

    /**
     * A null srcId gives false.
     */
    fun isMediciUser(): Boolean = srcId?.startsWith(MEDICI_PREFIX, true) == true

    /**
     * The prefix may appear anywhere, not only at the start: "x:Medici:42" gives "42" even though
     * isMediciUser() is false.
     */
    fun getMediciUserId(): String? = srcId?.indexOf(MEDICI_PREFIX, ignoreCase = true)
        ?.takeIf { it > -1 }?.let { srcId.substring(it + MEDICI_PREFIX.length) }

    companion object {
        private const val MEDICI_PREFIX = "medici:"
    }
}
