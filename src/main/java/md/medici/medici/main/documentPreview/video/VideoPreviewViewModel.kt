/*
 * View model with no state or behaviour, built by injection.
 */
package md.medici.medici.main.documentPreview.video

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class VideoPreviewViewModel @Inject constructor() : ViewModel()
