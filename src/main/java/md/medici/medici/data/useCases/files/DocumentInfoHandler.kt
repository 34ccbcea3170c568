/*
 * Fetches a document's details from the chat or core source, stores each fetched result in the
 * cache, and mixes in a cached copy according to the requested data source.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.repository.FilesRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider

class DocumentInfoHandler @Inject constructor(
    private val filesRepository: FilesRepository,
    private val chatRepoProvider: ChatRepoProvider,
    private val cache: Cache
) : UseCaseHandler<Observable<Document>, DocumentInfo> {
    override fun execute(useCase: DocumentInfo): Observable<Document> {
        // Hosts other than CHAT and CORE throw from execute itself rather than as an Observable
        // error.
        val observable = when (useCase.documentHost) {
            DocumentHost.CHAT -> {
                chatRepoProvider.get(useCase.host!!)
                    .getDocumentInfo(useCase.documentId)
                    .map { it.doc }
            }
            DocumentHost.CORE -> filesRepository.getDocumentInfo(useCase.documentId)
            else -> throw IllegalArgumentException("Document Info is not available")
        }.map {
            cache.set(it, useCase.key)
            it
        }
        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> observable
            // PREFER_NETWORK emits the cached copy first, if any, then the network result.
            DataSource.PREFER_NETWORK -> observable.startWith((cache.get(useCase.key) as Document?)?.let { Observable.just(it) } ?: Observable.empty())
            // PREFER_CACHE emits only the cached copy when present and subscribes to the network
            // source only when the cache is empty.
            DataSource.PREFER_CACHE -> ((cache.get(useCase.key) as Document?)?.let { Observable.just(it) } ?: Observable.empty()).switchIfEmpty(observable)
        }
    }

}
