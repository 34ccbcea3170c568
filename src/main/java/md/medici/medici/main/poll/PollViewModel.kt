/*
 * Holds the screen state for the PR_GOALS poll. loadOptions fetches the options, optionSelected
 * keeps the chosen option keys in a BehaviorSubject, and savePollResults submits whatever set is
 * current when it is called. Loading and submitting are tracked by separate activity indicators.
 * Failures go to the caller's ErrorHandler and end the stream without an error.
 */
package md.medici.medici.main.poll

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.polls.PollOption
import md.medici.medici.data.dto.polls.PollType
import md.medici.medici.data.useCases.poll.GetPollOptions
import md.medici.medici.data.useCases.poll.GetPollOptionsHandler
import md.medici.medici.data.useCases.poll.SubmitPoll
import md.medici.medici.data.useCases.poll.SubmitPollHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class PollViewModel @Inject constructor(
    private val getPollOptionsHandler: GetPollOptionsHandler,
    private val submitPollHandler: SubmitPollHandler
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()

    /**
     * Starts as an empty set, so take(1) in savePollResults emits at once even when nothing is
     * selected.
     */
    val selectedOptions = BehaviorSubject.createDefault<Set<String>>(emptySet())

    val submitActivityIndicator = RxActivityIndicator()

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.submit, false)

    fun loadOptions(errorHandler: ErrorHandler): Observable<List<PollOption>> {
        // startWith puts an empty list first, so subscribers get a value before the request
        // answers.
        return getPollOptionsHandler.execute(GetPollOptions(PollType.PR_GOALS))
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .startWith(emptyList<PollOption>())
    }

    fun optionSelected(option: PollOption, selected: Boolean) {
        val selectedOptionsSet = selectedOptions.value ?: emptySet<String>()
        // A new set is built and emitted rather than changing the current one in place. Example:
        // select "a", select "b", then deselect "a" emits {a}, {a,b}, {b}.
        val newOptionsSet = selectedOptionsSet.toMutableSet()

        if (selected) {
            newOptionsSet.add(option.key)
        } else {
            newOptionsSet.remove(option.key)
        }
        selectedOptions.onNext(newOptionsSet)
    }

    fun savePollResults(errorHandler: ErrorHandler): Observable<Unit> {
        // take(1) reads the latest selection once and completes, so later selection changes never
        // trigger another submit.
        return selectedOptions.take(1)
            .flatMap { submitPollHandler.execute(SubmitPoll(PollType.PR_GOALS, it)) }
            .trackActivity(submitActivityIndicator)
            .catchErrorJustComplete(errorHandler)
    }

}
