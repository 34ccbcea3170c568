/*
 * Answers GetPets by loading the patient's pets and treating a null list as empty. It drops pets
 * whose removedFromEhr is true, then sorts the rest by link status for this patient and then by
 * upper-cased name.
 */
package md.medici.medici.data.useCases.pets

import io.reactivex.Observable
import java.util.Locale
import javax.inject.Inject
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.repository.PetsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPetsHandler @Inject constructor(
        private val petsRepository: PetsRepository
) : UseCaseHandler<Observable<List<Pet>>, GetPets> {

    override fun execute(useCase: GetPets): Observable<List<Pet>> =
            petsRepository.getPets(useCase.patientId)
                    .map {
                        (it.pets ?: emptyList()).filter { it.removedFromEhr != true }.sortedWith(
                                Comparator { firstPet, secondPet ->

                                    val firstPetOrder = firstPet.getLinkStatus(useCase.patientId).getOrder()
                                    val secondPetOrder = secondPet.getLinkStatus(useCase.patientId).getOrder()

                                    // Ranks from getOrder are non-negative, so subtracting cannot
                                    // overflow; accepted (0) minus pending (1) gives -1, putting
                                    // accepted first.
                                    var result = firstPetOrder - secondPetOrder

                                    if (result == 0) {
                                        // A null name sorts as empty, so unnamed pets lead among
                                        // pets of equal rank.
                                        val name1 = firstPet.name?.uppercase(Locale.getDefault()) ?: ""
                                        val name2 = secondPet.name?.uppercase(Locale.getDefault()) ?: ""

                                        result = name1.compareTo(name2)
                                    }

                                    result
                                }
                        )
                    }

}
