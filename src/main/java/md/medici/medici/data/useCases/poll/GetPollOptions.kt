/*
 * Requests the options of one poll type; as a data class, two requests with the same type are
 * equal.
 */
package md.medici.medici.data.useCases.poll

import io.reactivex.Observable
import md.medici.medici.data.dto.polls.PollOption
import md.medici.medici.data.dto.polls.PollType
import md.medici.medici.data.useCases.UseCase

data class GetPollOptions(
        val pollType: PollType
) : UseCase<Observable<List<PollOption>>>
