/*
 * Request with no fields; its handler emits the support patient id as a String.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class SupportUser : UseCase<Observable<String>>
