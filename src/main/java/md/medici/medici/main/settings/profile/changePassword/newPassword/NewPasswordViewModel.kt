/*
 * Holds the change-password form state in three subjects the fragment binds to and turns it into
 * one change request. changePassword first compares the new password with its confirmation and
 * fails locally on mismatch; otherwise it builds the request from the old and new password and
 * tracks it through the activity indicator.
 */
package md.medici.medici.main.settings.profile.changePassword.newPassword

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.useCases.user.ChangePassword
import md.medici.medici.data.useCases.user.ChangePasswordHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class NewPasswordViewModel @Inject constructor(
    private val changePasswordHandler: ChangePasswordHandler,
    private val context: Context,
) : ViewModel() {

    /**
     * Each subject starts with an empty string, so the non-null assertions in changePassword
     * cannot fail.
     */
    val oldPassword: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val newPassword: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val newPasswordConfirmation: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.change, false)
    val activityIndicator = RxActivityIndicator()

    fun changePassword(): Observable<Unit> {
        // The comparison is exact, so "abc" and "abc " mismatch and the handler is never called;
        // the error carries the localized text.
        if (newPassword.value!! != newPasswordConfirmation.value!!) {
            val string = context.getString(R.string.passwords_do_not_match)
            return Observable.error(MediciException.LocalError(string))
        }
        val model = ChangePassword(oldPassword.value!!, newPassword.value!!)
        // trackActivity ties the indicator to this request, so the button loading state lasts as
        // long as it does.
        return changePasswordHandler.execute(model).trackActivity(activityIndicator)
    }
}
