/*
 * Request to check that a login and plain-text password belong to the user currently signed in.
 */
package md.medici.medici.data.useCases.credentials

import io.reactivex.Observable
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.useCases.UseCase

class ConfirmCredentials(val login: String, val password: String) : UseCase<Observable<ConfirmedCredentials>>
