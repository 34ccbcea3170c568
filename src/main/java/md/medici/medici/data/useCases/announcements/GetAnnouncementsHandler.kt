/*
 * Returns a contact group's announcements from the announcement model, the repository, or both, as
 * chosen by the request's data source. Every repository result is also posted to the model under
 * that group key.
 */
package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.models.AnnouncementModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetAnnouncementsHandler @Inject constructor(
    private val practitionersRepository: PractitionersRepository,
    private val announcementModel: AnnouncementModel,
) : UseCaseHandler<Observable<List<Announcement>>, GetAnnouncements> {

    override fun execute(useCase: GetAnnouncements): Observable<List<Announcement>> {
        // The network chain is only assembled here; each branch below decides whether and when it
        // is subscribed.
        val network = practitionersRepository.getAnnouncements(useCase.contactGroupKey)
            .map { it.announcements }
            .doOnNext { announcementModel.postAnnouncements(useCase.contactGroupKey, it) }

        // The when has no else branch, so a new DataSource value has to be handled here before the
        // code compiles.
        return when (useCase.dataSource) {
            DataSource.PREFER_CACHE -> {
                // The model's stored value wins; the network is used only if the model's stream
                // completes without emitting.
                announcementModel.lastOrEmptyAnnouncements(useCase.contactGroupKey)
                    .switchIfEmpty(network)
            }
            DataSource.NETWORK_ONLY -> network
            DataSource.PREFER_NETWORK -> {
                // The stored value is emitted before the network result, so subscribers may see
                // two values: the stored one, then the fresh one.
                network.startWith(announcementModel.lastOrEmptyAnnouncements(useCase.contactGroupKey))
            }
        }
    }
}
