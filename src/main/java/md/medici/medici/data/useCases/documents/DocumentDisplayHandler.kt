/*
 * Chooses how to show a file from its MIME type. Video, image and PDF files get an in-app preview
 * fragment. Any other type gets an "open with" chooser for external apps, or an error when no app
 * can open the file. A PDF first has its password checked on an io thread, and a protected one
 * falls back to the external-app path.
 */
package md.medici.medici.data.useCases.documents

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.files.PdfUtils
import md.medici.medici.R
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.main.documentPreview.DocumentPreviewType
import md.medici.medici.main.documentPreview.VideoPreviewOptions
import md.medici.medici.main.documentPreview.documentPreviewType
import md.medici.medici.main.documentPreview.image.ImagePreviewFragment
import md.medici.medici.main.documentPreview.pdf.PdfPreviewFragment
import md.medici.medici.main.documentPreview.video.VideoPreviewFragment
import md.medici.medici.utils.MediciException

class DocumentDisplayHandler @Inject constructor(
    private val context: Context
) : UseCaseHandler<Single<out DisplayOn>, DocumentDisplay> {

    override fun execute(useCase: DocumentDisplay): Single<out DisplayOn> {
        val mimeType = useCase.fileMeta.getMimeType(context)
        // A null MIME type is treated as UNKNOWN, so such files always go to the external chooser.
        // The video, image and unknown branches build their result immediately on the calling
        // thread; only the PDF branch defers work until subscription.
        return when (mimeType?.documentPreviewType() ?: DocumentPreviewType.UNKNOWN) {
            // previewOptions may be null and is passed through as is.
            DocumentPreviewType.VIDEO -> getVideoDisplay(useCase.fileMeta, useCase.previewOptions)
            DocumentPreviewType.IMAGE -> getImageDisplay(useCase.fileMeta)
            DocumentPreviewType.PDF -> getPdfDisplay(useCase.fileMeta)
            DocumentPreviewType.UNKNOWN -> getUnknownDisplay(useCase.fileMeta)
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the file's uri. Assigning flags replaces any existing flags
     * with read permission, so the receiving app can open the content uri.
     */
    private fun getUnknownDisplay(fileMeta: FileMeta): Single<DisplayOn> {

        val target = Intent(Intent.ACTION_VIEW, fileMeta.uri).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        val intent = Intent.createChooser(target, context.getText(R.string.open_with))
        // The check uses the target intent, not the chooser wrapper, to find whether any installed
        // app can open the file. If none can, the Single fails with the load_file_error message.
        return if (target.resolveActivity(context.packageManager) == null)
            getError()
        else
            Single.just(DisplayOn.AnActivity(intent))
    }

    /**
     * Single.just plus flatMap postpones the blocking password check until subscription.
     * subscribeOn runs that check on io. The fragment creation that follows, and the emitted
     * result, also stay on that io thread.
     */
    private fun getPdfDisplay(fileMeta: FileMeta): Single<DisplayOn> = Single.just(fileMeta)
        .flatMap { meta ->
            hasPdfPassword(meta.uri)
                .subscribeOn(Schedulers.io())
        }
        .flatMap {
            // true means the PDF has a password. It is then handed to external apps, which still
            // ends in getError if none is installed.
            if (it) getUnknownDisplay(fileMeta)
            else toSingleDisplay(PdfPreviewFragment.newInstance(fileMeta))
        }

    private fun getImageDisplay(fileMeta: FileMeta): Single<DisplayOn> =
        toSingleDisplay(ImagePreviewFragment.newInstance(fileMeta))

    private fun getVideoDisplay(
        fileMeta: FileMeta,
        previewOptions: VideoPreviewOptions?
    ): Single<DisplayOn> =
        toSingleDisplay(VideoPreviewFragment.newInstance(fileMeta, previewOptions))

    private fun getError() = Single.error<DisplayOn>(
        MediciException.LocalError(context.getString(R.string.load_file_error))
    )

    /**
     * fromCallable runs PdfUtils.hasPassword only when subscribed. Anything it throws becomes the
     * Single's error.
     */
    private fun hasPdfPassword(uri: Uri) = Single.fromCallable {
        PdfUtils.hasPassword(context, uri)
    }

    /**
     * The explicit DisplayOn type argument widens AFragment, so the result fits the
     * Single<DisplayOn> return types.
     */
    private fun toSingleDisplay(fragment: Fragment) =
        Single.just<DisplayOn>(DisplayOn.AFragment(fragment))

}
