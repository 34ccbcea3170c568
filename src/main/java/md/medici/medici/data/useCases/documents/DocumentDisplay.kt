/*
 * Describes a request to display a file, with optional video preview settings, answered with a
 * DisplayOn.
 */
package md.medici.medici.data.useCases.documents

import io.reactivex.Single
import md.medici.files.FileMeta
import md.medici.medici.data.useCases.UseCase
import md.medici.medici.main.documentPreview.VideoPreviewOptions

class DocumentDisplay(
    val fileMeta: FileMeta,
    val previewOptions: VideoPreviewOptions?
) : UseCase<Single<out DisplayOn>>
