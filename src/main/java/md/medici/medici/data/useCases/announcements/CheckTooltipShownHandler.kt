/*
 * Emits Unit whenever the profile subscription reports the premium plan and the stored
 * announcement-tooltip-shown flag is not true, signalling that the tooltip should appear.
 */
package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.StoredParamsKey
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.storedParams.GetStoredParam
import md.medici.medici.data.useCases.storedParams.GetStoredParamHandler
import md.medici.medici.utils.extensions.value

class CheckTooltipShownHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val getStoredParamHandler: GetStoredParamHandler
) : UseCaseHandler<Observable<Unit>, CheckTooltipShown> {

    override fun execute(useCase: CheckTooltipShown): Observable<Unit> {
        return profileModel.subscription
            .filter { it == SubscriptionPlan.PREMIUM }
            .flatMap { getStoredParamHandler.get<Boolean>(GetStoredParam(StoredParamsKey.ANNOUNCEMENT_TOOLTIP_SHOWN)) }
            .filter { it.value != true }
            .map { Unit }
    }
}
