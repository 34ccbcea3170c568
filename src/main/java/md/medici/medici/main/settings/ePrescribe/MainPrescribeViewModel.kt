/*
 * Fetches the current practitioner and fans the result out into three subjects a screen can
 * observe: the practitioner, a prescribing status derived by
 * PractitionerToPrescribeStatusConverter, and a slash-formatted birthdate. Callers start the load
 * with initializePrescribeState and end it by disposing the Disposable it returns.
 */
package md.medici.medici.main.settings.ePrescribe

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.time.slashDateString
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class MainPrescribeViewModel @Inject constructor(
  private val currentPractitionerHandler: CurrentPractitionerHandler,
  override val analyticsHandler: AnalyticsHandler
) : ViewModel(),
  AnalyticsHandlerViewModel {
  /**
   * Starts as NOT_AVAILABLE, so observers get a value before any load finishes.
   */
  val status = BehaviorSubject.createDefault(PrescribeStatus.NOT_AVAILABLE)
  val practitioner = BehaviorSubject.create<Practitioner>()
  val birthdate = BehaviorSubject.create<String>()
  val activityIndicator = RxActivityIndicator()

  fun initializePrescribeState(errorHandler: ErrorHandler): Disposable {
    val disposable = CompositeDisposable()
    // share() lets the three subscriptions below use one upstream subscription, so execute is not
    // run once per subscriber.
    val currentPractitioner = currentPractitionerHandler.execute(CurrentPractitioner())
      .catchErrorJustComplete(errorHandler)
      .trackActivity(activityIndicator)
      .share()
    currentPractitioner
      .subscribe { practitioner.onNext(it) }
      .addTo(disposable)
    currentPractitioner
      .map { PractitionerToPrescribeStatusConverter().convert(it) }
      .subscribe { status.onNext(it) }
      .addTo(disposable)
    // A null birthdate becomes an empty string, so observers still receive a value.
    currentPractitioner
      .subscribe { birthdate.onNext(it.birthdate?.slashDateString() ?: "") }
      .addTo(disposable)
    // Disposing this one object ends all three subscriptions.
    return disposable
  }

  fun logAddClick() = onTrackEvent(TrackedEvent.EPrescribeAddCredentialsClicked)
}
