package md.medici.medici.data.useCases.documents

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.files.isMimeTypeImage
import md.medici.files.isMimeTypeVideo
import md.medici.medici.data.dto.SharedContent
import md.medici.medici.data.useCases.UseCaseHandler
import timber.log.Timber

class GetSharedDocumentsHandler @Inject constructor(
    val context: Context
) : UseCaseHandler<SharedContent?, GetSharedDocuments> {

    override fun execute(useCase: GetSharedDocuments): SharedContent? {
        return getSharedContent(useCase.intent)
    }

    private fun getSharedContent(intent: Intent?): SharedContent? {
        when {
            intent != null
                    && intent.action == Intent.ACTION_SEND -> {
                return when {
                    "text/plain" == intent.type -> {
                        return sharedText(intent)
                    }
                    isAllowedMedia(intent.type) -> {
                        return sharedFiles(intent)
                    }
                    else -> {
                        Timber.w("Unhandled intent: $intent")
                        null
                    }
                }
            }
            intent != null
                    && intent.action == Intent.ACTION_SEND_MULTIPLE
                    && (isAllowedMedia(intent.type)
                    || intent.type == "*/*")  -> {
                return sharedFiles(intent)
            }
            else -> {
                Timber.w("Unhandled intent: $intent")
                return null
            }
        }
    }

    /**
     * EXTRA_STREAM is read both as one Parcelable and as a list, so a single-file share and a
     * multi-file share can both be handled here. A form that doesn't match, or an entry that isn't
     * a Uri, is skipped. The list keeps duplicates.
     */
    private fun sharedFiles(intent: Intent): SharedContent? {
        val urisSet = mutableListOf<Uri>()

        val fileParcel = intent
            .extras
            ?.getParcelable<Parcelable>(Intent.EXTRA_STREAM)

        val singleFile = fileParcel as? Uri

        singleFile?.let { uri ->
            urisSet.add(uri)
        }
        intent
            .extras
            ?.let {
                val uris = it.getParcelableArrayList<Parcelable>(Intent.EXTRA_STREAM)
                uris?.let {
                    for (uriParcel in uris) {
                        val uri = uriParcel as? Uri
                        if (uri != null) {
                            urisSet.add(uri)
                        }
                    }
                }
            }

        // Each Uri is wrapped in a FileMeta, and its MIME type is resolved through the context.
        // Only PDF, image and video files are kept, so one pdf, one jpeg and one zip give two
        // files.
        val files = urisSet
            .map { FileMeta(it) }
            .filter { isAllowedMedia((it.getMimeType(context))) }
            .toTypedArray()
        // The text is null for file shares. If hasContent is false, null is returned instead of an
        // empty SharedContent.
        val content = SharedContent(null, files)
        return if(content.hasContent) content else null
    }

    /**
     * Only the exact type "application/pdf" counts as PDF. Other types are judged by the image and
     * video helpers.
     */
    private fun isAllowedMedia(mimeType: String?): Boolean =
            mimeType == "application/pdf"
                    || mimeType.isMimeTypeImage()
                    || mimeType.isMimeTypeVideo()

    private fun sharedText(intent: Intent): SharedContent? {
        // getStringExtra gives null when EXTRA_TEXT is absent. The hasContent check then decides
        // whether null is returned.
        val content = SharedContent(intent.getStringExtra(android.content.Intent.EXTRA_TEXT))
        return if(content.hasContent) content else null
    }
}
