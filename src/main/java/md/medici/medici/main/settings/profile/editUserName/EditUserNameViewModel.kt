/*
 * Holds first and last name subjects that the fragment binds to its edit texts. On save, it sends
 * both values to the update-name use case and tracks progress on activityIndicator.
 */
package md.medici.medici.main.settings.profile.editUserName

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.useCases.user.UpdateName
import md.medici.medici.data.useCases.user.UpdateNameHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class EditUserNameViewModel @Inject constructor(
  private val updateNameHandler: UpdateNameHandler
) : ViewModel() {

  val firstName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
  val lastName: BehaviorSubject<String> = BehaviorSubject.createDefault("")

  val activityIndicator = RxActivityIndicator()
  val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, false)

  /**
   * Both subjects start as empty strings, so value is non-null here; the names are read when
   * saveUserName is called, not when the result is subscribed.
   */
  fun saveUserName(): Observable<Unit> = updateNameHandler.execute(UpdateName(firstName.value!!, lastName.value!!))
    .trackActivity(activityIndicator)
}
