/*
 * Declares a parameterless use case whose handler emits the current user's CountryCode.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.useCases.UseCase

class CurrentUserCountry : UseCase<Observable<CountryCode>>
