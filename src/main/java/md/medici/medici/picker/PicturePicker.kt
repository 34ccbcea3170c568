/*
 * Opens a dialog offering Photo and Image sources under the given title, which defaults to the
 * profile picture string, then passes the choice through the permission and media picker composers
 * to emit FileMeta.
 */
package md.medici.medici.picker

import io.reactivex.Observable
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R

class PicturePicker(private val activity: MediciActivity<*, *>) {

    fun show(title: String = activity.getString(R.string.profile_picture)): Observable<FileMeta> {
        return DialogPicker(activity)
            .show(title, null, *arrayOf(MediaSource.Photo(), MediaSource.Image()))
            .compose(MediaSourcePermissionComposer(activity))
            .compose(MediaPickerComposer(activity))
    }

}
