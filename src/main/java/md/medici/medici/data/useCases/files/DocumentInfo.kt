/*
 * Request for one document's details that also supplies the cache key its result is stored under.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.useCases.UseCase

class DocumentInfo(
    val documentHost:  DocumentHost,
    val documentId: String,
    val host: String? = null,
    val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<Document>>, CacheKey {
    /**
     * A null host appears in the key as the literal text null.
     */
    override val key: String get() = "$documentHost-$documentId-$host"

}
