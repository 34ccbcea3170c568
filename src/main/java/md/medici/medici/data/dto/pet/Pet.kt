/*
 * Models a pet record that both kotlinx.serialization and Java serialization can handle. It
 * derives the picture address from uid and photo version, and finds a given user's owner entry to
 * read their link status.
 */
package md.medici.medici.data.dto.pet

import java.time.LocalDate
import kotlinx.serialization.Serializable
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.serializers.LocalDateSerializer

@Serializable
data class Pet(
    val uid: String,
    val owners: List<PetOwner>? = null,
    val removedFromEhr: Boolean? = null,
    val name: String? = null,
    val genderCode: GenderCode? = null,
    val genderName: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    val dateOfBirth: LocalDate? = null,
    val typeCode: PetType? = null,
    val typeName: String? = null,
    val species: String? = null,
    val breed: String? = null,
    val ehrSourceKey: String? = null,
    val photoVersion: Int? = null
) : java.io.Serializable {
    /**
     * Computed on each read, so it is not serialized. A null photoVersion is passed as 0.
     */
    val pictureUrl: String
        get() = DocumentUrl.petPicture(uid, photoVersion ?: 0)

    fun getLinkStatus(userUid: String): PetStatus? = findOwner(userUid)?.linkStatus
    /**
     * Returns null if owners is null or no owner matches. With duplicate entries, only the first
     * counts.
     */
    fun findOwner(userUid: String): PetOwner? = owners?.firstOrNull { it.userUid == userUid }
}
