/*
 * Takes a photo or video through CameraActivity and emits it as a FileMeta. The chosen MediaSource
 * first passes MediaSourcePermissionComposer. The camera intent is then started through the
 * activity's activityResult, and only OK results that carry a file reach the output.
 */
package md.medici.medici.picker

import androidx.core.content.FileProvider
import androidx.core.net.toFile
import io.reactivex.Observable
import md.medici.camera.CameraActivity
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity

internal class CameraPicker(
    private val activity: MediciActivity<*, *>
) {

    fun show(imageOnly: Boolean = false): Observable<FileMeta> {
        val media: MediaSource = if (imageOnly) MediaSource.Photo() else MediaSource.Video()

        return Observable.just(media)
            .compose(MediaSourcePermissionComposer(activity))
            .map { CameraActivity.newIntent(activity, imageOnly) }
            .flatMap {
                activity
                    .activityResult
                    .start(it)
                    .toObservable()
            }
            .filter { it.isOk() }
            .flatMap {
                // The result's data Uri is turned into a File. A missing Uri completes without a
                // value; otherwise the file is exposed again as a content Uri through the
                // FileProvider authority.
                when (val path = it.data.data?.toFile()) {
                    null -> Observable.empty()
                    else -> {
                        val uri = FileProvider.getUriForFile(activity, "com.medici.practitioner.provider", path)
                        Observable.just(FileMeta(uri))
                    }
                }
            }
    }
}
