/*
 * Links a document id to a local content Uri and an optional thumbnail Uri, with no kotlinx
 * serialization.
 */
package md.medici.medici.data.dto

import android.net.Uri
import md.medici.medici.data.room.MediciDatabase

data class DocumentFile(
    val documentId: String,
    val uri: Uri,
    val thumbnail: Uri? = null,
) {
    companion object {
        /**
         * Reuses the table name constant from MediciDatabase, so both refer to one name.
         */
        const val TABLE_NAME = MediciDatabase.TABLE_DOCUMENT_FILES
    }
}
