/*
 * Callbacks receiving the clicked or long-pressed document.
 */
package md.medici.medici.main.settings.files

import md.medici.medici.data.dto.Document

interface FilesListener {

    fun documentClicked(document: Document)
    fun documentLongClicked(document: Document)

}
