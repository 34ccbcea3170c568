/*
 * Hosts the post-registration wizard screen. On setup it configures the toolbar and, through its
 * view model, marks the wizard as in progress in stored app data. Back navigation is blocked while
 * that view model's activity indicator reports loading.
 */
package md.medici.medici.registration.postwizard

import io.reactivex.Observable
import md.medici.medici.MediciActivity
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityPostRegistrationBinding

class PostRegistrationWizardActivity : MediciActivity<ActivityPostRegistrationBinding, PostRegistrationWizardViewModel>(
    classType = PostRegistrationWizardViewModel::class.java,
    binder = ActivityPostRegistrationBinding::inflate
) {

    /**
     * Empty array, so this screen declares no deep link types.
     */
    override val supportedDeepLinkTypes = arrayOf<LinkedContentType>()

    override fun listenToRatingRequests(): Observable<Boolean> {
        // Emits only false, so this screen never signals a rating request.
        return Observable.just(false)
    }

    override fun initView() {
        configureToolbar(binding.toolbar)

        viewModel.setRegistrationWizardStarted()
    }

    override fun onBackPressed() {
        // Back presses are ignored while a request is in progress
        if (!viewModel.activityIndicator.isLoading) {
            super.onBackPressed()
        }
    }
}
