/*
 * Hosts UploadPatientsFragment in a container layout and acts as its UploadPatientsListener. It
 * exposes the view model's activity indicator as the upload progress stream and marks the flow as
 * outside post-registration.
 */
package md.medici.medici.main.settings.uploadPatients

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.medici.practitioner.R
import io.reactivex.Observable
import md.medici.medici.MediciActivity
import md.medici.medici.utils.extensions.switchFragment

class UploadPatientsActivity :
    MediciActivity<UploadPatientsViewModel>(
        UploadPatientsViewModel::class.java,
        R.layout.activity_fragment_container
    ),
    UploadPatientsListener {

    override val isPostRegistration: Boolean = false

    override val uploadPatientsIndicator: Observable<Boolean>
        get() = viewModel.activityIndicator

    override fun initView() {
        configureToolbar(findViewById<Toolbar>(md.medici.medici.R.id.toolbar))
        supportFragmentManager.switchFragment(UploadPatientsFragment(), R.id.fragment_container)
    }

    override fun uploadRequested(success: Boolean?) {
        // The success argument is ignored: any upload request closes the screen with RESULT_OK and
        // an empty Intent.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }
}
