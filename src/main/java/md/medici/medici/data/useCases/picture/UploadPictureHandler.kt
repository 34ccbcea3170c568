/*
 * Uploads a picture file as a multipart part, then clears the cached copy under the given key so
 * the next load fetches the new image.
 */
package md.medici.medici.data.useCases.picture

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.dto.FileMetaRequestBody
import md.medici.medici.data.repository.PictureRepository
import md.medici.medici.data.useCases.UseCaseHandler
import okhttp3.MultipartBody

class UploadPictureHandler @Inject constructor(
        private val context: Context,
        private val pictureRepository: PictureRepository,
        private val invalidatePictureHandler: InvalidatePictureHandler
) : UseCaseHandler<Observable<Unit>, UploadPicture> {

    /**
     * The multipart part, including the file name from getName, is built as soon as execute is
     * called, not when the result is subscribed.
     */
    override fun execute(useCase: UploadPicture): Observable<Unit> =
            MultipartBody.Part.createFormData(
                    "image",
                    useCase.fileMeta.getName(context),
                    FileMetaRequestBody(context, useCase.fileMeta)
            )
                    .let { pictureRepository.upload(it) }
                    .flatMap {
                        // Invalidation runs once per upload emission; if the upload errors or
                        // completes without emitting, the caches are left as they were.
                        invalidatePictureHandler.execute(InvalidatePicture(useCase.cacheKey))
                    }
}
