/*
 * Lets a MediaSource through only after the permissions it needs are granted. Photo asks for the
 * camera, Video for the camera and microphone, and the file and gallery sources for storage or
 * media read access.
 */
package md.medici.medici.picker

import android.Manifest
import android.os.Build
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import md.medici.medici.MediciActivity

internal class MediaSourcePermissionComposer(
    private val activity: MediciActivity<*, *>
) : ObservableTransformer<MediaSource, MediaSource> {

    override fun apply(upstream: Observable<MediaSource>) = upstream
        .flatMap { source ->
            when (source) {
                is MediaSource.Photo -> {
                    activity.requestPermissions(Manifest.permission.CAMERA)
                }
                is MediaSource.Video -> {
                    activity.requestPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                }
                is MediaSource.Image, is MediaSource.Media, is MediaSource.Files -> {
                    // Before Android 13 (TIRAMISU) the storage sources request
                    // WRITE_EXTERNAL_STORAGE. From then on the three media read permissions are
                    // requested together.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        activity.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else {
                        activity.requestPermissions(
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                        )
                    }
                }
            }.filter { it }.map { source }
        }
}
