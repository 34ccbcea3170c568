/*
 * A use case with no parameters that asks for a full contact-list reload, which emits Unit.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.useCases.UseCase

class Contacts : UseCase<Observable<Unit>>
