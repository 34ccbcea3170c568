/*
 * Shows a single-choice gender dialog as a cold Observable: each subscription opens its own
 * dialog, emits the chosen Gender only on Save, and completes on Save, Cancel or any dismissal.
 */
package md.medici.medici.genderPicker

import android.content.Context
import android.view.ContextThemeWrapper

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposables

import md.medici.medici.R
import md.medici.medici.data.dto.Gender

class GenderPicker(val context: Context) {
    fun show(selectedGender: Gender?): Observable<Gender> =
        Observable.create { observer: ObservableEmitter<Gender> ->
            val genders = arrayOf(Gender.MALE, Gender.FEMALE).map { context.getString(it.textRes) }.toTypedArray()
            // With no prior choice MALE is preselected; the picked index is read back through
            // Gender.values(), so MALE and FEMALE must keep ordinals 0 and 1.
            var newSelection = selectedGender ?: Gender.MALE
            val alert = MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
                .setTitle(R.string.gender)
                .setSingleChoiceItems(genders, newSelection.ordinal) { _, checked ->
                    newSelection = Gender.values()[checked]
                }
                .setNegativeButton(R.string.cancel) { _, _ -> observer.onComplete() }
                .setPositiveButton(R.string.save) { _, _ ->
                    observer.onNext(newSelection)
                    observer.onComplete()
                }
                .setOnDismissListener { observer.onComplete() }
                .show()

            // Disposing closes the dialog; the dismiss listener's extra onComplete is then ignored
            // by the emitter.
            observer.setDisposable(Disposables.fromAction { alert.dismiss() })
        }
}
