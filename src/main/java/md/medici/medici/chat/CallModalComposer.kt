package md.medici.medici.chat

import android.app.Activity
import android.view.ContextThemeWrapper

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import md.medici.medici.R
import md.medici.medici.resultDialog.ResultDialog

class CallModalComposer(val activity: Activity) :
    ObservableTransformer<CallModalProperties, Unit> {

    /**
     * Payment is checked before language, so the language prompt appears only once payment passes.
     * A cancelled dialog emits nothing.
     */
    override fun apply(upstream: Observable<CallModalProperties>): ObservableSource<Unit> {

        return upstream
            .checkPayment()
            .checkLanguage()
            .map { Unit }
    }


    /**
     * Emits Unit only on confirm. Cancel or dismiss completes with no value, which drops the call
     * request.
     */
    private fun showLanguageConfirmation(properties: CallModalProperties) = Observable
        .create<Unit> {
            val builder = MaterialAlertDialogBuilder(ContextThemeWrapper(activity, R.style.AppTheme))

            builder
                .setTitle(if (properties.patient == true) R.string.call_patient else R.string.call_colleague)
                .setMessage(if (properties.patient == true) R.string.call_patient_message else R.string.call_colleague_message)
                .setNegativeButton(R.string.cancel) { _, _ ->
                    it.onComplete()
                }
                .setPositiveButton(R.string.yes_call) { _, _ ->
                    it.onNext(Unit)
                    // Dismissal can also fire after a button press; onComplete after completion is
                    // ignored by the emitter.
                    it.onComplete()
                }
                .setOnDismissListener { _ ->
                    it.onComplete()
                }
                .create()
                .show()
        }


    private fun Observable<CallModalProperties>.checkLanguage() =
        flatMap {
            when {
                // Group calls and calls where both languages match need no confirmation.
                it.group -> Observable.just(it)
                it.selfLanguage == it.targetLanguage -> Observable.just(it)
                else -> showLanguageConfirmation(it).map { _ -> it }

            }

        }

    private fun Observable<CallModalProperties>.checkPayment() =
        flatMap { properties ->
            when {
                // Only an explicit true shows the payment dialog; null or false passes straight
                // through.
                properties.hasPaymentIssue == true ->
                    ResultDialog(
                        activity,
                        CallTroublingPatientViewModel(activity)
                    ).toObservable()
                        .flatMap {
                            // Only the Call action continues the flow; any other action ends it
                            // with no emission.
                            when (it) {
                                is CallTroublingPatientDialogAction.Call -> Observable.just(properties)
                                else -> Observable.empty()
                            }
                        }
                else -> Observable.just(properties)
            }
        }
}
