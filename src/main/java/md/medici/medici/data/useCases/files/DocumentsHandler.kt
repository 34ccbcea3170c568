/*
 * Loads the document list from the files repository, caches every fetched list under one fixed
 * key, and chooses between cached and network values by data source, as the single-document
 * handler does.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.reflect.typeOf
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Document
import md.medici.medici.data.repository.FilesRepository
import md.medici.medici.data.useCases.UseCaseHandler

class DocumentsHandler @Inject constructor(
    private val filesRepository: FilesRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<Document>>, Documents> {

    override fun execute(useCase: Documents): Observable<List<Document>> {
        // The document list is cached under the name of its type
        val key = typeOf<List<Document>>().toString()
        val observable = filesRepository
            .documents()
            .map {
                // Each emission overwrites the cached list, so the cache holds the most recent
                // fetch.
                cache.set(it, key)
                it
            }
        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> observable
            // The cast is unchecked; whatever is stored under this key is treated as a document
            // list.
            DataSource.PREFER_NETWORK -> observable.startWith((cache.get(key) as List<Document>?)?.let { Observable.just(it) } ?: Observable.empty())
            DataSource.PREFER_CACHE -> ((cache.get(key) as List<Document>?)?.let { Observable.just(it) } ?: Observable.empty()).switchIfEmpty(observable)
        }
    }
}
