/*
 * Answers GetPet by fetching the pet from the pets repository with only its petId and returning
 * that Observable directly.
 */
package md.medici.medici.data.useCases.pets

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.repository.PetsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPetHandler @Inject constructor(
        private val petsRepository: PetsRepository
) : UseCaseHandler<Observable<Pet>, GetPet> {

    override fun execute(useCase: GetPet): Observable<Pet> {

        return petsRepository.getPet(useCase.petId)
    }

}
