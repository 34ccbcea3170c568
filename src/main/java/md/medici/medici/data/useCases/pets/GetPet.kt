/*
 * Use case asking for one pet by id, with a data source that defaults to PREFER_CACHE.
 */
package md.medici.medici.data.useCases.pets

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.useCases.UseCase

data class GetPet(
        val petId: String,
        val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<Pet>>
