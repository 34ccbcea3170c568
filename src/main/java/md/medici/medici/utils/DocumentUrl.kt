/*
 * Builds string URLs for server resources: pictures, document content and thumbnails on the API
 * base, and chat documents on a base the caller supplies. API paths are appended directly to
 * EnvironmentSelector.apiUrl, which ends with a slash.
 */
package md.medici.medici.utils

import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.utils.extensions.endSlashed

class DocumentUrl {
    companion object {
        fun patientPicture(id: String, version: Int) =
            "${EnvironmentSelector.apiUrl}patients/$id/picture?version=$version"

        fun petPicture(id: String, version: Int) =
            "${EnvironmentSelector.apiUrl}pets/$id/picture?version=$version"

        fun practitionerPicture(id: String, version: Int) =
            "${EnvironmentSelector.apiUrl}practitioners/$id/picture?version=$version"

        /**
         * Picks the patient or practitioner picture by role. A null participant, or any other
         * role, yields an empty string instead of a URL.
         */
        fun chatParticipant(chatParticipant: ChatParticipant?, version: Int) =
            chatParticipant?.let {
                when (it.role) {
                    ChatRole.PATIENT -> patientPicture(it.userId, version)
                    ChatRole.PRACTITIONER -> practitionerPicture(it.userId, version)
                    else -> ""
                }
            } ?: ""

        fun documentThumbnail(id: String, width: Int = 125) =
            "${EnvironmentSelector.apiUrl}documents/$id/thumb?w=$width"

        fun document(id: String) =
            "${EnvironmentSelector.apiUrl}documents/$id/content"

        fun currentUserPicture(version: Int) =
            "${EnvironmentSelector.apiUrl}practitioners/current/picture?version=$version"

        /**
         * Chat URLs take their base from the caller and pass it through endSlashed before the
         * document path is appended.
         */
        fun chatDocument(url: String, id: String) =
            "${url.endSlashed()}document/$id/content"

        fun chatDocumentInfo(url: String, id: String) =
            "${url.endSlashed()}document/$id"

        fun chatDocumentThumbnail(url: String, id: String, width: Int = 125) =
            "${url.endSlashed()}document/$id/thumb?w=$width"
    }
}
