package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * Both passwords in plain text; the handler hashes them.
 */
class ChangePassword(val oldPassword: String, val newPassword: String) : UseCase<Observable<Unit>>
