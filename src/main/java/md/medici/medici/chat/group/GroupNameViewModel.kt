/*
 * Holds the edited group name for a rename screen: validate pushes each typed value into the name
 * subject and returns a Boolean stream, and saveGroupName sends the latest held value with the
 * chat id through the injected rename handler. The save stream is tracked by activityIndicator,
 * and a button indicator is set up with the save label.
 */
package md.medici.medici.chat.group

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.useCases.chat.RenameChat
import md.medici.medici.data.useCases.chat.RenameChatHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class GroupNameViewModel
@Inject constructor(private val renameChatHandler: RenameChatHandler) :
    ViewModel() {

    val buttonLoadingIndicator =
        ButtonLoadingIndicator(R.string.save)
    val activityIndicator = RxActivityIndicator()

    // Starts as an empty string, so saveGroupName can read value with !! even before any input
    // arrives.
    val name: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    fun saveGroupName(chatId: String, errorHandler: ErrorHandler): Observable<Unit> {
        val currentName = name.value!!
        return renameChatHandler.execute(RenameChat(chatId, currentName))
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
    }

    // Pushes the given name and reports whether the trimmed name is non-empty and differs from it
    fun validate(chatName: String): Observable<Boolean> {
        name.onNext(chatName)
        return name.map { it.trim() }
            .map { it != chatName && it.isNotEmpty() }
    }
}
