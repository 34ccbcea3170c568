/*
 * Joins contact types into one comma-separated string of their serialized names; with no types,
 * the result is empty.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ContactTypes(
    vararg val contactTypes: ContactType
) {
    override fun toString(): String {
        return contactTypes.joinToString(",") {
            // Each enum encodes as a quoted JSON string, so the quotes are stripped; for example,
            // USER and EMAIL give user,email.
            Json.encodeToString(it).removeSurrounding("\"")
        }
    }
}
