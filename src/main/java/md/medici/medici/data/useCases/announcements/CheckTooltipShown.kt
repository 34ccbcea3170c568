/*
 * Request asking whether the announcement tooltip still needs to be shown.
 */
package md.medici.medici.data.useCases.announcements

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class CheckTooltipShown : UseCase<Observable<Unit>>
