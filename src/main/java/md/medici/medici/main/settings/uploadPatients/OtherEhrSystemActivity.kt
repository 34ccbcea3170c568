/*
 * Lets the user type the name of an EHR system and submit it. Typed text goes into nameSubject,
 * and a non-empty check enables the button. The view model's activity indicator drives the
 * button's loading state. Only a successful save hides the keyboard, returns RESULT_OK and closes
 * the screen. Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.uploadPatients

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.clicks
import com.medici.practitioner.R
import md.medici.medici.MediciActivity
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.toValidable
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation.rules.NotEmptyRule
import md.medici.medici.views.ProgressBar
import io.reactivex.rxkotlin.addTo

class OtherEhrSystemActivity :
    MediciActivity<OtherEhrSystemViewModel>(OtherEhrSystemViewModel::class.java, R.layout.activity_other_ehr) {

    override fun initView() {
        configureToolbar(findViewById<Toolbar>(md.medici.medici.R.id.toolbar))

        // Feeds the request-in-progress state into buttonLoadingIndicator, which
        // bindLoadingIndicator below shows on the button and the progress bar.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        // Any empty name, including the initial default, marks the button invalid.
        viewModel.nameSubject
            .toValidable(NotEmptyRule())
            .map { it.isValid }
            .subscribe { viewModel.buttonLoadingIndicator.valid = it }
            .addTo(disposables)

        findViewById<MaterialButton>(md.medici.medici.R.id.button)
            .clicks()
            .flatMap { viewModel.saveEhrName(errorHandler) }
            .subscribe {
                hideKeyboard()
                setResult(Activity.RESULT_OK)
                finish()
            }
            .addTo(disposables)

        RxBindings.bindTextInput(
            findViewById<TextInputEditText>(md.medici.medici.R.id.name_input),
            viewModel.nameSubject
        )
            .addTo(disposables)

        RxBindings.bindLoadingIndicator(
            findViewById<MaterialButton>(md.medici.medici.R.id.button),
            findViewById<ProgressBar>(md.medici.medici.R.id.progress_bar),
            viewModel.buttonLoadingIndicator
        )
            .addTo(disposables)
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, OtherEhrSystemActivity::class.java)
        }
    }
}
