/*
 * Holds one selectable document plus its callbacks; name, details and thumbnail are getters, so
 * each read derives fresh values, the thumbnail built from the document uid.
 */
package md.medici.medici.main.settings.files

import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.utils.DocumentUrl

class FileViewModel(
    val document: Selectable<Document>,
    val isSelectionEnabled: Boolean,
    val onClick: () -> Unit,
    val onLongClick: () -> Unit,
) {

    val documentName get() = document.item.name
    val details get() = document.item.contentType
    val thumbnail get() = Thumbnail(DocumentUrl.documentThumbnail(document.item.uid))

}
