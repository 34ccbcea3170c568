/*
 * Shows the patient upload screen. It subscribes to the view model's status stream, fetches the
 * current status once, and sends an upload request on button clicks. It binds the view model's
 * subjects to the button, status container, texts, text color and progress bar. Every subscription
 * is added to disposables, which ties its lifetime to that container. The view only renders the
 * subjects, and every decision about what to show happens in the view model's listenToStatus.
 */
package md.medici.medici.main.settings.uploadPatients

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentUploadPatientsStatusBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.TextColorResComposer
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer

class UploadPatientsStatusFragment :
        MediciFragment<FragmentUploadPatientsStatusBinding, UploadPatientsStatusViewModel>(
                UploadPatientsStatusViewModel::class.java, FragmentUploadPatientsStatusBinding::inflate
        ), Titled, ClosableFragment, HasActivityIndicator {
    override val title: Title.Resource = Title.Resource(R.string.patient_upload)
    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    val viewBinding: FragmentUploadPatientsStatusBinding
        get() = binding

    override fun initView() {
        // listenToStatus subscribes itself and returns the Disposable, so it is added directly
        // rather than subscribed here.
        viewModel.listenToStatus().addTo(disposables)
        viewModel.requestStatus().catchErrorJustComplete(errorHandler).subscribe().addTo(disposables)
        // Each click emission starts a new upload request through flatMap; the fragment's
        // errorHandler is passed in, and the view model hands it to catchErrorJustComplete.
        viewBinding.button.clicksOnce()
                .flatMap {
                    viewModel.requestPatientUpload(errorHandler)
                }
                .subscribe()
                .addTo(disposables)
        // Each source is a BehaviorSubject, so subscribing replays its current value: before any
        // status arrives, the button and status container are hidden and the texts are empty.
        viewModel.showButton.compose(VisibilityComposer(viewBinding.button)).subscribe().addTo(disposables)
        viewModel.showStatus.compose(VisibilityComposer(viewBinding.statusContainer)).subscribe().addTo(disposables)
        viewModel.statusText.compose(TextComposer(viewBinding.statusText)).subscribe().addTo(disposables)
        viewModel.statusColor.compose(TextColorResComposer(viewBinding.statusText)).subscribe().addTo(disposables)
        viewModel.statusHint.compose(TextComposer(viewBinding.hintTextView)).subscribe().addTo(disposables)
        // Progress is shown only while the upload button is visible and a request is running
        Observables.combineLatest(viewModel.showButton, activityIndicator)
                .map { it.first && it.second }
                .distinctUntilChanged()
                .compose(VisibilityComposer(viewBinding.progressBar))
                .subscribe()
                .addTo(disposables)
    }
}
