/*
 * Serializable wrapper whose single contacts field holds a list of Contact entries.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.Serializable

@Serializable
data class Contacts(
    val contacts: List<Contact>
)
