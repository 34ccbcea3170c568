/*
 * Finds the current practitioner's managed practice. It reads one practitioner from the profile
 * model and, only if that practitioner has a practice, loads practices with the network preferred.
 * Each loaded list becomes a pair: the first practice whose managerUid equals the practitioner's
 * uid, and the first whose enforcePayment is true. Either half may be null.
 */
package md.medici.medici.data.useCases.practices

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.Pair

import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.UseCaseHandler

class GetManagedPracticeHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val practicesHandler: GetPracticesHandler
    ) : UseCaseHandler<Observable<Pair<Practice?, Practice?>>, GetManagedPractice> {

    override fun execute(useCase: GetManagedPractice): Observable<Pair<Practice?, Practice?>> {
        return profileModel
            .observePractitioner()
            .take(1)
            .map { Pair(it.uid, it.hasPractice) }
            .flatMap { (uid, hasPractice) ->
                when {
                    // A null or false hasPractice both give (null, null), and no practices are
                    // requested.
                    hasPractice != true -> Observable.just(Pair(null, null))
                    else -> practicesHandler.execute(GetPractices(DataSource.PREFER_NETWORK))
                            .map { practices ->
                                val managedPractice = practices.firstOrNull { it.managerUid == uid }
                                // This is chosen from all practices, not only the managed one, so
                                // it can be a different practice.
                                val enforcedPracticePayment = practices.firstOrNull { it.enforcePayment == true }
                                Pair(managedPractice, enforcedPracticePayment)
                            }
                }
            }
    }
}
