/*
 * Loads the help and support configuration from the current user's country and publishes it
 * through a BehaviorSubject that replays the latest value to each new subscriber.
 */
package md.medici.medici.main.helpAndSupport

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportConfiguration
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.getHelpAndSupportConfiguration

class HelpAndSupportViewModel @Inject constructor(private val currentUserCountryHandler: CurrentUserCountryHandler) : ViewModel() {
    /**
     * Starts with no value, so subscribers see nothing until initializeConfiguration delivers one.
     */
    val configuration: BehaviorSubject<HelpAndSupportConfiguration> = BehaviorSubject.create()

    /**
     * Each country result is turned into a configuration with the given context; the caller owns
     * the returned Disposable and must dispose it.
     */
    fun initializeConfiguration(context: Context): Disposable = currentUserCountryHandler.execute(CurrentUserCountry()).catchErrorJustComplete(null).map { it.getHelpAndSupportConfiguration(context) }.subscribe { configuration.onNext(it) }
}
