/*
 * Holds the chat translation state for its fragment: two subjects mirror the profile's language,
 * as a display name, and its auto-translate flag, and the fragment renders them. fetchSettings
 * runs the check use case once. toggleAutoTranslate flips the flag locally before sending the
 * update and puts the old value back on failure. Both calls report errors to the given handler,
 * complete quietly, and drive activityIndicator.
 */
package md.medici.medici.main.settings.chatTranslation

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.translate.CheckAutoTranslate
import md.medici.medici.data.useCases.translate.CheckAutoTranslateHandler
import md.medici.medici.data.useCases.translate.UpdateAutoTranslate
import md.medici.medici.data.useCases.translate.UpdateAutoTranslateHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.toDisplayName
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ChatTranslationViewModel @Inject constructor(
    private val context: Context,
    private val profileModel: ProfileModel,
    private val checkAutoTranslateHandler: CheckAutoTranslateHandler,
    private val updateAutoTranslateHandler: UpdateAutoTranslateHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel  {

    val language = BehaviorSubject.create<String>()
    val autoTranslated = BehaviorSubject.create<Boolean>()
    val activityIndicator = RxActivityIndicator()

    fun listenSettings(): Disposable {
        // Bundles both profile subscriptions so the caller can cancel them with a single dispose.
        return CompositeDisposable().apply {
            listenLanguage().addTo(this)
            listenAutoTranslate().addTo(this)
        }
    }

    private fun listenAutoTranslate(): Disposable {
        return profileModel.autoTranslate
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                autoTranslated.onNext(it)
            }
    }

    private fun listenLanguage(): Disposable {
        return profileModel.language
            .map { it.toDisplayName(context) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                language.onNext(it)
            }
    }

    fun fetchSettings(errorHandler: ErrorHandler)
            : Disposable {

        return checkAutoTranslateHandler.execute(CheckAutoTranslate())
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
            .subscribe()
    }

    fun toggleAutoTranslate(errorHandler: ErrorHandler): Observable<Unit> {

        // An unset subject counts as off, e.g. before the profile listener has emitted, so the
        // first toggle then requests on.
        val isAutoTranslateOn = autoTranslated.value ?: false

        // Flip the state right away and restore it if the update fails
        autoTranslated.onNext(!isAutoTranslateOn)

        return updateAutoTranslateHandler.execute(UpdateAutoTranslate(!isAutoTranslateOn))
            .doOnError { autoTranslated.onNext(isAutoTranslateOn) }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
    }

    fun logAutoTranslateToggle(checked: Boolean) {
        // The tracked event carries "on" or "off" for the state passed in, which the fragment
        // gives as the state being switched to.
        onTrackEvent(TrackedEvent.ChatAutoTranslateClicked(if (checked) "on" else "off"))
    }
}
