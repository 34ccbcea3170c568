/*
 * Turns each chosen MediaSource into the file the user picks or records. apply sends each source
 * to one helper: the camera for photos, a capture intent for video, and FilesChooser for files,
 * gallery images or the image and video MIME types. Every result then passes through
 * espressoDelay.
 */
package md.medici.medici.picker

import android.content.Intent
import android.provider.MediaStore
import com.evnovia.rxactivityresult.RxActivityResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.utils.FilesChooser
import md.medici.medici.utils.MediciException

internal class MediaPickerComposer(
    private val activity: MediciActivity<*, *>
) : ObservableTransformer<MediaSource, FileMeta> {

    override fun apply(upstream: Observable<MediaSource>): ObservableSource<FileMeta> = upstream
        .flatMap {
            when (it) {
                is MediaSource.Photo -> photoObservable()
                is MediaSource.Video -> videoObservable()
                is MediaSource.Files -> filesObservable()
                is MediaSource.Image -> imageObservable()
                is MediaSource.Media -> filesObservable("image/*", "video/*")
            }
        }
        .flatMap { it.espressoDelay() }

    private fun imageObservable(): Observable<FileMeta> {
        return FilesChooser(activity).showImages(allowMultiple = false)
    }

    private fun filesObservable(vararg mimeType: String): Observable<FileMeta> {
        // FilesChooser.show gets false and the given types. With no types, as for
        // MediaSource.Files, the vararg array is empty.
        return FilesChooser(activity).show(false, *mimeType)
    }

    private fun photoObservable(): Observable<FileMeta> {
        return CameraPicker(activity).show(true)
    }

    private fun videoObservable(): Observable<FileMeta> {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

        // If no app handles ACTION_VIDEO_CAPTURE, the stream fails with a LocalError holding the
        // no_video_recorder text and nothing is started.
        if (intent.resolveActivity(activity.packageManager) == null) {
            val message = activity.getString(R.string.no_video_recorder)
            return Observable.error(MediciException.LocalError(message))
        }

        return RxActivityResult(activity)
            .start(intent)
            .toObservable()
            .filter { it.isOk() }
            .map {
                // Only OK results reach this map. The non-null assertion means an OK result
                // without a data Uri throws here and errors the stream.
                FileMeta(it.data.data!!)
            }
    }
}
