/*
 * Pairs a file to upload with the cache key its picture is stored under, with a Unit result.
 */
package md.medici.medici.data.useCases.picture

import io.reactivex.Observable
import kotlin.Unit
import md.medici.files.FileMeta
import md.medici.medici.data.useCases.UseCase

class UploadPicture(
        val fileMeta: FileMeta,
        val cacheKey: String
) : UseCase<Observable<Unit>>
