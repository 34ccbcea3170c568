/*
 * Names a pharmacy search by zip code and optional search text, whose result is an observable
 * pharmacy list.
 */
package md.medici.medici.data.useCases.pharmacy

import io.reactivex.Observable
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.data.useCases.UseCase

class GetPharmacies(
        val zipCode: String,
        val searchText: String?
) : UseCase<Observable<List<Pharmacy>>>
