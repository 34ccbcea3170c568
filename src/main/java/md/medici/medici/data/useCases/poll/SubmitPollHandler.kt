/*
 * Sends the chosen keys for a poll type to the practitioners repository and reports completion as
 * Unit.
 */
package md.medici.medici.data.useCases.poll

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.dto.polls.FinishPollRequest
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class SubmitPollHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<Unit>, SubmitPoll> {

    /**
     * The empty map lambda discards whatever finishPoll emits and yields Unit for each emission,
     * so callers see only success, errors, or completion.
     */
    override fun execute(
            useCase: SubmitPoll
    ): Observable<Unit> = practitionersRepository.finishPoll(
            useCase.pollType,
            FinishPollRequest(useCase.keys)
    )
            .map { }
}
