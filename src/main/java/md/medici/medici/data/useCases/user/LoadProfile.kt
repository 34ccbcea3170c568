/*
 * A use case that loads the profile, defaulting to NETWORK_ONLY, whose handler returns an
 * Observable<Unit>.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.useCases.UseCase

class LoadProfile(val dataSource: DataSource = DataSource.NETWORK_ONLY) : UseCase<Observable<Unit>>
