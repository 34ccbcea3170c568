/*
 * Fetches the options for a poll type from the practitioners repository and keeps only their list.
 */
package md.medici.medici.data.useCases.poll

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.polls.PollOption
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPollOptionsHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<List<PollOption>>, GetPollOptions> {
    override fun execute(useCase: GetPollOptions): Observable<List<PollOption>> = practitionersRepository.getPollOptions(useCase.pollType)
            .map {
                // Only the pollOptions field of each response is passed on; every other field of
                // the response is dropped.
                it.pollOptions
            }
}
