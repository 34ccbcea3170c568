package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * The result is the server's validation message for the address, empty when it was accepted.
 */
class UpdateEmail(val email: String) : UseCase<Observable<String>>
