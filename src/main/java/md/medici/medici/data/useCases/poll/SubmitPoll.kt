/*
 * Describes a poll answer: the poll type and the chosen option keys, held in a set so a repeated
 * key counts once.
 */
package md.medici.medici.data.useCases.poll

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.polls.PollType
import md.medici.medici.data.useCases.UseCase

data class SubmitPoll(
        val pollType: PollType,
        val keys: Set<String>
) : UseCase<Observable<Unit>>
