/*
 * Carries a user's uid and an availability flag that is null unless it is given.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.room.MediciDatabase

@Serializable
data class UserAvailability(
    val userUid: String,
    val available: Boolean? = null
) {
    companion object {
        /**
         * Reuses the contacts table name from MediciDatabase.
         */
        const val TABLE_NAME = MediciDatabase.TABLE_CONTACTS
    }
}
