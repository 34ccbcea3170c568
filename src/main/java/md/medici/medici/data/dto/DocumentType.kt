/*
 * Lists the document kinds, each read and written as the snake_case string given in its
 * SerialName.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DocumentType {
    @SerialName("document")
    DOCUMENT,

    @SerialName("e_prescription")
    E_PRESCRIPTION,

    @SerialName("video")
    VIDEO
}
