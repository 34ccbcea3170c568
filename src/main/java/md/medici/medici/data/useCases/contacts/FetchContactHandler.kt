/*
 * Loads one contact from the local model, the network, or both, chosen by the use case's
 * DataSource. Cached contacts are wrapped in Optional.of. Network results are posted to the model
 * on io, delivered on the main thread, and then passed through NotFoundTransformer.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.errorHandling.NotFoundTransformer

class FetchContactHandler @Inject constructor(
    private val contactsRepository: ContactsRepository,
    private val contactsModel: ContactsModel
) : UseCaseHandler<Observable<Optional<Contact>>, FetchContact> {
    override fun execute(useCase: FetchContact): Observable<Optional<Contact>> {
        // No subscribeOn is applied, so this lookup runs on the subscribing thread unless
        // findContact switches threads itself.
        val modelRequest = contactsModel
            .findContact(useCase.userUid)
            .toObservable()
            .map { Optional.of(it) }
        val networkRequest = contactsRepository
            .getContact(useCase.userUid)
            .observeOn(Schedulers.io())
            .doOnNext { contactsModel.postContact(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(NotFoundTransformer())

        return when (useCase.dataSource) {
            DataSource.PREFER_CACHE -> modelRequest.switchIfEmpty(networkRequest)
            // Emits the cached Optional first, then the network one, so up to two items reach the
            // subscriber.
            DataSource.PREFER_NETWORK -> networkRequest.startWith(modelRequest)
            DataSource.NETWORK_ONLY -> networkRequest
        }
    }
}
