/*
 * Serializable wrapper that decodes a response holding a list of ContactGroup entries.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.Serializable

@Serializable
data class ContactGroupsResponse(
    val contactGroups: List<ContactGroup>,
)
