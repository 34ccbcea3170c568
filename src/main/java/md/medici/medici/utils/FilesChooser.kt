/*
 * Lets a MediciActivity pick files through the system document picker and emits each chosen file
 * as a FileMeta. The flow requests storage or media read permissions depending on API level and
 * opens an ACTION_OPEN_DOCUMENT intent for the requested MIME types. It then collects the returned
 * URIs, keeps persistent read access to each, and emits them one by one. If permission is refused,
 * nothing is emitted.
 */
package md.medici.medici.utils

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.evnovia.rxactivityresult.ActivityResult

import io.reactivex.Observable
import io.reactivex.rxkotlin.flatMapIterable

import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.utils.extensions.catchErrorJustComplete

class FilesChooser(val activity: MediciActivity<*, *>) {

    fun show(allowMultiple: Boolean, vararg mimeType: String): Observable<FileMeta> {
        return showFiles(allowMultiple, *mimeType)
    }

    fun showImages(allowMultiple: Boolean): Observable<FileMeta> {
        return showFiles(allowMultiple, "image/*")
    }

    private fun showFiles(allowMultiple: Boolean, vararg mimeTypes: String): Observable<FileMeta> {
        // Below API 33 a single storage permission applies. Newer versions ask for per-media read
        // permissions, and the same picker flow follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return activity.requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .filter { it }
                .flatMap {
                    // This runs only when the permission result is true, so a refusal never opens
                    // the picker.
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)

                        when (mimeTypes.size) {
                            0 -> type = "*/*"
                            1 -> type = mimeTypes[0]
                            else -> {
                                type = "*/*"
                                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                            }
                        }
                    }.let { activity.activityResult.start(it).toObservable() }
                }.catchErrorJustComplete {
                    // A missing picker app is reported through the activity's error handler, and
                    // any other error is rethrown.
                    if (it is ActivityNotFoundException) {
                        activity.errorHandler.handle(MediciException.LocalError(activity.getString(R.string.error_opening_application)))
                    } else {
                        throw it
                    }
                }
                .map(::collectUris)
                .flatMapIterable()
                .map { FileMeta(it) }
        } else {
            return activity.requestPermissions(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
                .filter { it }
                .flatMap {
                    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)

                        when (mimeTypes.size) {
                            0 -> type = "*/*"
                            1 -> type = mimeTypes[0]
                            else -> {
                                type = "*/*"
                                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                            }
                        }
                    }.let { activity.activityResult.start(it).toObservable() }
                }.catchErrorJustComplete {
                    if (it is ActivityNotFoundException) {
                        activity.errorHandler.handle(MediciException.LocalError(activity.getString(R.string.error_opening_application)))
                    } else {
                        throw it
                    }
                }
                .map(::collectUris)
                .flatMapIterable()
                .map { FileMeta(it) }
        }
    }

    /**
     * Gathers multi-select URIs from clipData in order, then adds the single data URI only if it
     * is not already listed. For example, clipData [a, b] with data a gives [a, b].
     */
    private fun collectUris(result: ActivityResult): List<Uri> =
        mutableListOf<Uri>().apply {
            result.data?.clipData?.let { clipData ->
                for (i in 0 until clipData.itemCount) {
                    add(clipData.getItemAt(i).uri)
                }
            }
            // This duplicate check stops a file that arrives in both clipData and data from being
            // emitted twice.
            result.data?.data?.let { data ->
                if (!contains(data)) {
                    add(data)
                }
            }
        }.onEach { uri ->
            activity.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
}
