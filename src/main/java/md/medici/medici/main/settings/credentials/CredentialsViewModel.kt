/*
 * Holds the state for confirming credentials. The email comes from the profile model, and the
 * password comes from a subject the screen binds two-way. The button is valid only while the
 * password is not empty. Confirming sends the latest email and password to the handler, and
 * activityIndicator tracks the request.
 */
package md.medici.medici.main.settings.credentials

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.credentials.ConfirmCredentials
import md.medici.medici.data.useCases.credentials.ConfirmCredentialsHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.extensions.isNotEmpty
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class CredentialsViewModel @Inject constructor(private val confirmCredentialsHandler: ConfirmCredentialsHandler,
                                               private val profileModel: ProfileModel) : ViewModel() {

    val email: Observable<String> = profileModel.email
    /**
     * Starts as an empty string, so combineLatest has a password value from the start and the
     * button begins invalid.
     */
    val password = BehaviorSubject.createDefault("")

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.enable, false)

    /**
     * The caller must dispose the returned subscription. CredentialsActivity adds it to its
     * disposables.
     */
    fun subscribeButtonEnabled() = password.isNotEmpty()
            .subscribe {
                buttonLoadingIndicator.valid = it
            }

    fun confirmCredentials(): Observable<ConfirmedCredentials> =
            Observables.combineLatest(email, password).take(1).flatMap {
                confirmCredentialsHandler.execute(ConfirmCredentials(it.first, it.second))
                        .trackActivity(activityIndicator)
            }

}
