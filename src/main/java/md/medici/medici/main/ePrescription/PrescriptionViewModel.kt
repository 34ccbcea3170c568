/*
 * Holds the chosen prescription photo and derives its preview thumbnail. The activity writes into
 * selectedPhotoFile and reads listenToBitmap, whose emissions follow that subject.
 */
package md.medici.medici.main.ePrescription

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.files.ImageUtils
import md.medici.medici.R
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.extensions.mapNullable
import md.medici.medici.utils.rx.RxActivityIndicator

class PrescriptionViewModel @Inject constructor(val context: Context) : ViewModel() {

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.send, false)
    /**
     * Starts empty, so value is never null and new subscribers immediately get the current
     * selection.
     */
    val selectedPhotoFile = BehaviorSubject.createDefault(Optional.empty<FileMeta>())

    fun listenToBitmap(): Observable<Optional<Bitmap?>> {
        return selectedPhotoFile
            .map {
                it.mapNullable {
                    // Runs once per emission and per subscriber, decoding a 300 by 300 thumbnail
                    // each time; an empty selection maps to empty.
                    ImageUtils.generateImageThumbnail(context, it.uri, Size(300, 300))
                }
            }
    }

}
