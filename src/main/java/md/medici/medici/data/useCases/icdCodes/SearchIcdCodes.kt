/*
 * Request carrying the phrase to search ICD codes for.
 */
package md.medici.medici.data.useCases.icdCodes

import io.reactivex.Observable
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.useCases.UseCase

class SearchIcdCodes(
    val phrase: String
) : UseCase<Observable<List<IcdCode>>>
