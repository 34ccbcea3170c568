/*
 * Carries the npiNumber, deaNumber and optional birthdate that its handler sends together as one
 * practitioner update.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import java.time.LocalDate
import md.medici.medici.data.useCases.UseCase

class SavePrescribeCredentials(
    val npiNumber: String,
    val deaNumber: String,
    val birthdate: LocalDate?
) : UseCase<Observable<Unit>>
