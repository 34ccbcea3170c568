package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * Records that the announcement tooltip was shown, so it is not shown again.
 */
class SaveTooltipShown : UseCase<Observable<Unit>>
