/*
 * Wraps the verification-required dialog in an Observable. The main button dismisses it, emits one
 * Unit and completes. The secondary button or a cancel completes with no value.
 */
package md.medici.medici.registration.verification

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.Observable

import md.medici.medici.R
import md.medici.medici.databinding.DialogVerificationRequiredBinding

class VerificationRequiredDialog(val context: Context) {

    /**
     * takeLast(1) holds the value until completion, so subscribers see at most one Unit and only
     * after the dialog closes.
     */
    fun show(): Observable<Unit> = Observable.create<Unit> { observer ->
        val binding = DialogVerificationRequiredBinding.inflate(LayoutInflater.from(context))
        val dialog = MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
                .setView(binding.root)
                .setOnCancelListener { observer.onComplete() }
                .show()

        binding.mainActionButton.setOnClickListener {
            dialog.dismiss()
            observer.onNext(Unit)
            observer.onComplete()
        }

        binding.secondaryActionButton.setOnClickListener {
            dialog.dismiss()
            observer.onComplete()
        }
    }.takeLast(1)

}
