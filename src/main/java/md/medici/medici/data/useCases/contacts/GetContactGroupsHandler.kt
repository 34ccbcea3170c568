/*
 * Loads contact groups through the practitioners repository and decides how cached groups from
 * ContactsModel are mixed in, based on the use case's data source. The network stream unwraps each
 * response into its group list and posts it to the model, so the cache is refreshed whenever
 * network data arrives, whichever mode is chosen.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetContactGroupsHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val contactsModel: ContactsModel
) : UseCaseHandler<Observable<List<ContactGroup>>, GetContactGroups> {
    override fun execute(useCase: GetContactGroups): Observable<List<ContactGroup>> {
        val defaultObservable = practitionersRepository.getContactGroups()
            .map { it.contactGroups }
            .doOnNext(contactsModel::postGroups)
        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> defaultObservable
            // Emits the cached (or empty) groups first and then the fresh network result.
            DataSource.PREFER_NETWORK -> defaultObservable.startWith(contactsModel.getLastOrEmptyGroups())
            // Goes to the network only when the cache stream completes without emitting.
            DataSource.PREFER_CACHE -> contactsModel.getLastOrEmptyGroups().switchIfEmpty(defaultObservable)
        }
    }
}
