/*
 * Collects referral details (doctor, address, specialty, diagnosis, symptoms) through two-way
 * bindings to ReferralViewModel. A button click sends the referral, reads the end-consult-free
 * value once and shows a ResultDialog built from it. The activity then finishes with the chosen
 * action or as cancelled. The consultation and chat ids arrive as intent extras built by
 * newInstance. The button's validity comes from isSendEnabled, its loading state comes from
 * activityIndicator, and that loading state is also passed through an EnabledComposer for each
 * input field. Every subscription is added to disposables.
 */
package md.medici.medici.main.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.databinding.ActivityReferralBinding
import md.medici.medici.main.endConsult.EndConsultDialogAction
import md.medici.medici.main.endConsult.EndConsultDialogResult
import md.medici.medici.resultDialog.ResultDialog
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class ReferralActivity :
    MediciActivity<ActivityReferralBinding, ReferralViewModel>(
        ReferralViewModel::class.java,
        ActivityReferralBinding::inflate
    ) {

    companion object {
        private const val ARG_CONSULTATION_ID = "ARG_CONSULTATION_ID"
        private const val ARG_CHAT_ID = "ARG_CHAT_ID"

        /**
         * Both ids are required: initView finishes the activity if either extra is absent.
         */
        fun newInstance(context: Context, consultId: String, chatId: String): Intent {
            val intent = Intent(context, ReferralActivity::class.java)
            intent.putExtra(ARG_CHAT_ID, chatId)
            intent.putExtra(ARG_CONSULTATION_ID, consultId)
            return intent
        }
    }

    override fun initView() {
        // When the extra is missing, finish() runs and initView returns, so no binding below is
        // set up.
        viewModel.consultId = intent.getStringExtra(ARG_CONSULTATION_ID) ?: finish().let { return }
        viewModel.chatId = intent.getStringExtra(ARG_CHAT_ID) ?: finish().let { return }

        configureToolbar(binding.toolbar)

        // Per click: the referral is sent (errors are handled by errorHandler), then one
        // end-consult-free value is taken, and that value builds the result dialog.
        binding.buttonPanel.button.clicks()
            .flatMap { viewModel.sendReferral(errorHandler) }
            .flatMap { viewModel.observeEndConsultFree().take(1) }
            .flatMap { ResultDialog(this, EndConsultDialogResult.ReferralSent(this, it)) }
            .subscribe { action ->
                if (action is EndConsultDialogAction.FreeConsult || action is EndConsultDialogAction.EndAndBill || action is EndConsultDialogAction.KeepChatting) {
                    finishWithResult(action)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.referralDoctor, viewModel.doctor).addTo(disposables)
        RxBindings.twoWayBinding(binding.referralAddress, viewModel.address).addTo(disposables)
        RxBindings.twoWayBinding(binding.referralSpecialty, viewModel.specialty).addTo(disposables)
        RxBindings.twoWayBinding(binding.referralDiagnosis, viewModel.diagnosis).addTo(disposables)
        RxBindings.twoWayBinding(binding.referralSymptoms, viewModel.symptoms).addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter).addTo(disposables)

        // Each emission sets whether the send button counts as valid.
        viewModel.isSendEnabled
            .subscribe { viewModel.buttonLoadingIndicator.valid = it }
            .addTo(disposables)

        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.textInputDoctor, true))
            .compose(EnabledComposer(binding.textInputAddress, true))
            .compose(EnabledComposer(binding.textInputSpecialty, true))
            .compose(EnabledComposer(binding.textInputDiagnosis, true))
            .compose(EnabledComposer(binding.textInputSymptoms, true))
            .subscribe()
            .addTo(disposables)

        // buttonLoadingIndicator subscribes to activityIndicator, so send progress drives the
        // button's loading state.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    private fun finishWithResult(action: EndConsultDialogAction) {
        val intent = Intent()
        // Whoever reads this result must use this same extra key to get the action back.
        intent.putExtra("EndConsultDialogAction", action)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
