/*
 * Stores ANNOUNCEMENT_TOOLTIP_SHOWN as true through SaveStoredParamHandler and returns that
 * handler's observable unchanged.
 */
package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.StoredParamsKey
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.storedParams.SaveStoredParam
import md.medici.medici.data.useCases.storedParams.SaveStoredParamHandler

class SaveTooltipShownHandler @Inject constructor(
    private val saveStoredParamHandler: SaveStoredParamHandler
) : UseCaseHandler<Observable<Unit>, SaveTooltipShown> {

    /**
     * The use case carries no data, so repeated calls write the same value.
     */
    override fun execute(useCase: SaveTooltipShown): Observable<Unit> =
        saveStoredParamHandler.execute(SaveStoredParam(StoredParamsKey.ANNOUNCEMENT_TOOLTIP_SHOWN, true))
}
