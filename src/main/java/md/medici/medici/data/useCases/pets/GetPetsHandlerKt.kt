@file:JvmName("GetPetsHandlerKt")

package md.medici.medici.data.useCases.pets

import md.medici.medici.data.dto.pet.PetStatus

// Sort rank: accepted first, then pending, then rejected, unknown status last
fun PetStatus?.getOrder(): Int =
    when (this) {
        // Int.MAX_VALUE places pets with no status after every known status.
        null -> Int.MAX_VALUE
        PetStatus.PENDING -> 1
        PetStatus.ACCEPTED -> 0
        PetStatus.REJECTED -> 2
    }
