/*
 * Group record for kotlinx and Java serialization; a missing type decodes as null.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.Serializable

@Serializable
data class ContactGroup(
    val key: String,
    val type: ContactGroupType? = null,
    val name: String,
    val membersCount: Int,
): java.io.Serializable
