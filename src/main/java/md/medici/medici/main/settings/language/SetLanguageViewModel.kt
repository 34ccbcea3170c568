/*
 * Backs the language setting screen: the profile's current language seeds the selection subject,
 * and validation compares the two to enable or disable the button. Updating sends the chosen
 * language to the update handler, with activity tracking. Call loadSelectedLanguage first, because
 * updateLanguage waits for the subject's first value.
 */
package md.medici.medici.main.settings.language

import android.content.Context

import androidx.lifecycle.ViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Language
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.user.UpdateLanguage
import md.medici.medici.data.useCases.user.UpdateLanguageHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.toDisplayName
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class SetLanguageViewModel @Inject constructor(
    private val context: Context,
    private val profileModel: ProfileModel,
    private val updateLanguageHandler: UpdateLanguageHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.set_language, false)
    val activityIndicator = RxActivityIndicator()
    /**
     * Entries marked alternative are dropped, so the picker lists only primary languages.
     */
    val supportedLanguages = Language.supportedLanguages.filter { !it.isAlternative }
    /**
     * Starts empty and replays its latest value to new subscribers, so it holds the user's current
     * pick.
     */
    val selectedLanguage = BehaviorSubject.create<Language>()

    /**
     * take(1) copies only the first profile value, so later profile emissions never overwrite a
     * choice the user has already made.
     */
    fun loadSelectedLanguage() = profileModel.language
        .take(1)
        .doOnNext { selectedLanguage.onNext(it) }
        .subscribe()

    // The button is valid only while the selection differs from the current language
    fun listenValidation() = Observables.combineLatest(profileModel.language, selectedLanguage)
        .map { it.first != it.second }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { buttonLoadingIndicator.valid = it }

    /**
     * Reads the current selection once and runs the update. A failure goes to errorHandler and the
     * stream completes. activityIndicator is busy while it runs. Nothing happens until the caller
     * subscribes.
     */
    fun updateLanguage(errorHandler: ErrorHandler) = selectedLanguage
        .take(1)
        .flatMap { updateLanguageHandler.execute(UpdateLanguage(it)) }
        .catchErrorJustComplete(errorHandler)
        .trackActivity(activityIndicator)

    fun logLanguage(language: Language) {
        onTrackEvent(TrackedEvent.ChatTranslateLanguageSelected(language.toDisplayName(context)))
    }
}
