/*
 * Maps each Boolean to a navigation intent. True opens the upload status page inside
 * FragmentContainerActivity, and false opens UploadPatientsActivity to begin an upload.
 */
package md.medici.medici.main.settings.uploadPatients

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem

/**
 * Keeps context only to build intents, and is meant for compose() on a Boolean stream.
 */
class PatientUploadIntentComposer(val context: Context) : ObservableTransformer<Boolean, Intent> {

    override fun apply(upstream: Observable<Boolean>): ObservableSource<Intent> {
        return upstream.map {
            if (it) {
                FragmentContainerActivity.newIntent(context, FragmentContainerActivityStartItem.UPLOAD_PATIENT_STATUS)
            } else {
                Intent(context, UploadPatientsActivity::class.java)
            }
        }
    }
}
