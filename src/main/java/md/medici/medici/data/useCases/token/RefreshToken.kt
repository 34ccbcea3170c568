/*
 * Request to refresh oldToken; with mustRefresh false, it only waits on a running refresh.
 */
package md.medici.medici.data.useCases.token

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class RefreshToken(val oldToken: String, val mustRefresh: Boolean) : UseCase<Observable<Unit>>
