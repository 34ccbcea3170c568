package md.medici.medici.data.useCases.boarding

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * Sets a new password for the user the reset link was sent to; token and uid come from the link.
 */
class ResetPassword(
    val token: String,
    val uid: String,
    val password: String
) : UseCase<Observable<Unit>>
