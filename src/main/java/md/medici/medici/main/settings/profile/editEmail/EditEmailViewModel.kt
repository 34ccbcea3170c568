/*
 * Holds the edited email in a subject and offers two steps that the screen chains on each tap.
 * validateEmail checks the current value locally, and saveEmail sends it through the update-email
 * handler while reporting progress to the activity indicator.
 */
package md.medici.medici.main.settings.profile.editEmail

import android.content.Context

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.useCases.user.UpdateEmail
import md.medici.medici.data.useCases.user.UpdateEmailHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation.rules.EmailRule

class EditEmailViewModel @Inject constructor(
        private val updateEmailHandler: UpdateEmailHandler
) : ViewModel() {
    val email = BehaviorSubject.createDefault("")
    val activityIndicator = RxActivityIndicator()

    val buttonLoadingIndicator = ButtonLoadingIndicator(
            R.string.change
    )

    fun saveEmail(): Observable<String> {
        // The subject starts with an empty default, so its value is present here.
        val email = UpdateEmail(email = email.value!!)
        return updateEmailHandler
                .execute(email)
                .trackActivity(activityIndicator)
    }

    fun validateEmail(context: Context): Observable<Unit> {
        val rule = EmailRule(
                context.getString(R.string.enter_valid_email)
        )
        // A failed check comes back as an error observable carrying the rule's message instead of
        // being thrown, so the caller can route it to an error handler.
        return if (rule.validate(email.value!!)) {
            Observable.just(Unit)
        } else {
            Observable.error(MediciException.LocalError(rule.message))
        }
    }
}
