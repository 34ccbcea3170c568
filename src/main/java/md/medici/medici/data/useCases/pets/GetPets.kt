/*
 * Use case asking for the pets linked to one patient id.
 */
package md.medici.medici.data.useCases.pets

import io.reactivex.Observable
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.useCases.UseCase

data class GetPets(
        val patientId: String
) : UseCase<Observable<List<Pet>>>
