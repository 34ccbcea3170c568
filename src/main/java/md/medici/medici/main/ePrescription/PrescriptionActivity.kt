/*
 * Lets the user photograph a prescription and hand it back to the calling screen. Taps on the
 * image card run the permission and picker chain, and each picked file is pushed into the view
 * model's selectedPhotoFile subject. A thumbnail stream driven by that subject updates the preview
 * and the send button's validity. Send finishes with RESULT_OK and the FileMeta under RESULT_META.
 */
package md.medici.medici.main.ePrescription

import android.app.Activity
import android.content.Intent
import android.view.View
import io.reactivex.rxkotlin.addTo
import java.util.Optional
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.databinding.ActivityPrescriptionBinding
import md.medici.medici.picker.MediaPickerComposer
import md.medici.medici.picker.MediaSource
import md.medici.medici.picker.MediaSourcePermissionComposer
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.RxBindings
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable

class PrescriptionActivity
    : MediciActivity<ActivityPrescriptionBinding, PrescriptionViewModel>(
    PrescriptionViewModel::class.java,
    ActivityPrescriptionBinding::inflate
) {

    companion object {
        const val RESULT_META = "RESULT_META"
    }

    override fun initView() {
        configureToolbar(binding.toolbar)
        subscribePhotoSelection()
        subscribeSendButton()
        // Forwards every activity indicator emission into the button loading indicator, so the
        // send button reflects ongoing work.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    private fun subscribePhotoSelection() {
        // flatMap lets a second tap start another capture while one is pending; each picked file
        // replaces the current selection.
        binding.imageCardView.clicks()
            .flatMap { takePhoto() }
            .map { Optional.of(it) }
            .subscribe { viewModel.selectedPhotoFile.onNext(it) }
            .addTo(disposables)
        viewModel.listenToBitmap()
            .subscribe {
                binding.selectedPhotoImageView.setImageBitmap(it.value)
                binding.photoLayout.visibility = if (it.isPresent) View.VISIBLE else View.GONE
                viewModel.buttonLoadingIndicator.valid = it.isPresent
            }
            .addTo(disposables)

        binding.removePhotoView.clicks()
            .subscribe { viewModel.selectedPhotoFile.onNext(Optional.empty()) }
            .addTo(disposables)
    }

    private fun subscribeSendButton() {
        binding.buttonPanel.button.clicksOnce()
            .filter { viewModel.selectedPhotoFile.value!!.isPresent }
            .subscribe { finishWithResult() }
            .addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    private fun finishWithResult() {
        // If no file is held, the activity stays open and no result is set.
        val prescriptionMeta = viewModel.selectedPhotoFile.value!!.value ?: return
        val data = Intent()
        data.putExtra(RESULT_META, prescriptionMeta)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun takePhoto(): Observable<FileMeta> {
        // The permission composer runs before the picker, so the picker only sees the Photo source
        // after that step.
        return Observable.just(MediaSource.Photo())
            .compose(MediaSourcePermissionComposer(this))
            .compose(MediaPickerComposer(this))
    }
}
