/*
 * Holds the previewed FileMeta; it is lateinit, so reading it before assignment throws.
 */
package md.medici.medici.main.documentPreview.image

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import md.medici.files.FileMeta

class ImagePreviewViewModel @Inject constructor() :
    ViewModel() {
    lateinit var fileMeta: FileMeta
}
