/*
 * Builds an Intent for CreateNewContactActivity from the use case's context and returns it as a
 * one-item Observable, without starting anything.
 */
package md.medici.medici.data.useCases.contacts

import android.content.Intent
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.chat.contacts.createNewContact.CreateNewContactActivity
import md.medici.medici.data.useCases.UseCaseHandler

class CreateNewContactHandler @Inject constructor(
) : UseCaseHandler<Observable<Intent>, CreateNewContact> {
    override fun execute(useCase: CreateNewContact): Observable<Intent> {
        val intent = Intent(useCase.context, CreateNewContactActivity::class.java).apply {
            // The new-task flag is required when the context used is not an Activity, such as an
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return Observable.just(intent)
    }
}
