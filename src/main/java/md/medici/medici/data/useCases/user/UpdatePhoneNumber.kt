package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * The result is the server's validation message for the number, empty when it was accepted.
 */
class UpdatePhoneNumber(val phone: String) : UseCase<Observable<String>>
