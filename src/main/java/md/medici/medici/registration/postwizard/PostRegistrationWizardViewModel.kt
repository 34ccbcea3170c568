/*
 * Holds the wizard screen's loading indicator and records in app storage that the
 * post-registration wizard is in progress.
 */
package md.medici.medici.registration.postwizard

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.utils.rx.RxActivityIndicator

class PostRegistrationWizardViewModel @Inject constructor(
    private val appDataStorage: AppDataStorage,
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()

    fun setRegistrationWizardStarted() {
        // Only ever sets the flag to true; nothing in this class clears it.
        appDataStorage.postRegistrationWizardInProgress = true
    }
}
