/*
 * Holds the FileMeta for the PDF preview; it must be assigned before it is read.
 */
package md.medici.medici.main.documentPreview.pdf

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import md.medici.files.FileMeta

class PdfPreviewViewModel @Inject constructor() :
    ViewModel() {
    lateinit var fileMeta: FileMeta
}
