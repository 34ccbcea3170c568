/*
 * Downloads a document into local storage and emits it as a FileMeta. execute picks a loader by
 * documentHost. CORE, CHAT and AMAZON fetch a Retrofit response through their repositories and
 * hand it to saveResponse, while PUBLIC reads the URL stream directly. Each path writes the bytes
 * through saveSource into a Uri from documentFileStorage, runs generateThumbnail, then links the
 * result to documentId when one is set. Work runs on the io scheduler and items arrive on the main
 * thread.
 */
package md.medici.medici.data.useCases.files

import android.content.Context
import android.net.Uri
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.InputStream
import java.net.URL
import javax.inject.Inject
import md.medici.files.FileMeta
import md.medici.files.fixExtension
import md.medici.files.fixRelativeName
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.DocumentHost
import md.medici.medici.data.models.DocumentFileStorage
import md.medici.medici.data.repository.AmazonRepository
import md.medici.medici.data.repository.FilesRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.ChatRepoProvider
import okhttp3.ResponseBody
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import retrofit2.Response

class DownloadDocumentHandler @Inject constructor(
        private val context: Context,
        private val filesRepository: FilesRepository,
        private val chatRepoProvider: ChatRepoProvider,
        private val amazonRepository: AmazonRepository,
        private val documentFileStorage: DocumentFileStorage): UseCaseHandler<Observable<FileMeta>, DownloadDocument> {

    /**
     * Only PREFER_CACHE changes the chosen loader; NETWORK_ONLY and PREFER_NETWORK keep the
     * network loader as it is.
     */
    override fun execute(useCase: DownloadDocument): Observable<FileMeta> {
        var loader: Observable<FileMeta> = when (useCase.documentHost) {
            DocumentHost.CORE -> loadCoreFile(useCase)
            DocumentHost.CHAT -> loadChatFile(useCase)
            DocumentHost.AMAZON -> loadAmazonFile(useCase)
            DocumentHost.PUBLIC -> loadPublicFile(useCase)
        }
        when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> {}
            DataSource.PREFER_NETWORK -> {}
            DataSource.PREFER_CACHE -> {
                // switchIfEmpty subscribes to the network loader only when the cache lookup
                // completes without an item, for example when documentId is null or nothing is
                // stored for it.
                loader = takeLocalFile(useCase).switchIfEmpty(loader)
            }
        }
        return loader
    }

    private fun loadCoreFile(useCase: DownloadDocument): Observable<FileMeta> {
        return filesRepository.downloadFile(useCase.url)
                .flatMap { saveResponse(it, useCase) }
    }

    private fun loadChatFile(useCase: DownloadDocument): Observable<FileMeta> {
        // Chat server is picked by "protocol://host"; an unparsable URL is used as is
        val baseUrl = kotlin.runCatching {
            // Only scheme and host are kept, so a URL with a port and a path maps to the same base
            // as one without either.
            URL(useCase.url).let { "${it.protocol}://${it.host}" }
        }.getOrNull() ?: useCase.url

        return chatRepoProvider.get(baseUrl).downloadFile(useCase.url)
                .flatMap { saveResponse(it, useCase) }
    }

    private fun loadAmazonFile(useCase: DownloadDocument): Observable<FileMeta> {
        return amazonRepository.downloadFile(useCase.url)
                .flatMap { saveResponse(it, useCase) }
    }

    private fun loadPublicFile(useCase: DownloadDocument): Observable<FileMeta> {
        return Observable.fromCallable {
            // fromCallable defers opening the stream until subscription, so it runs on the io
            // scheduler; saveSource closes it.
            val inputStream: InputStream = URL(useCase.url).openStream()
            saveSource(inputStream.source(), useCase.name, useCase.contentType)
        }
                .map(documentFileStorage::generateThumbnail)
                .doOnNext { meta -> useCase.documentId?.let { documentId -> documentFileStorage.associateFile(documentId, meta) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                
    }

    /**
     * Emits at most one FileMeta; generateThumbnail runs before associateFile, so the association
     * receives the FileMeta that generateThumbnail returns.
     */
    private fun saveResponse(response: Response<ResponseBody>, useCase: DownloadDocument): Observable<FileMeta> {
        return Observable.create<FileMeta> { subscriber ->
            try {
                // A failed HTTP status closes the error body and emits an IOException carrying
                // code and message; nothing is written.
                if (!response.isSuccessful) {
                    response.errorBody()?.close()
                    subscriber.onError(IOException("HTTP ${response.code()} ${response.message()}"))
                    return@create
                }
                val body = response.body()
                // A missing body completes without an item, so thumbnail and association never
                // run.
                if (body == null) {
                    subscriber.onComplete()
                    return@create
                }
                subscriber.onNext(saveSource(body.source(), useCase.name, useCase.contentType))
                subscriber.onComplete()
            } catch (t: Throwable) {
                // Any failure while writing, including an IOException from saveSource, reaches the
                // subscriber as onError.
                t.printStackTrace()
                subscriber.onError(t)
            }
        }
                .map(documentFileStorage::generateThumbnail)
                .doOnNext { meta -> useCase.documentId?.let { documentId -> documentFileStorage.associateFile(documentId, meta) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                
    }

    /**
     * Completes empty when there is no documentId or no stored file, which is the signal execute
     * relies on.
     */
    private fun takeLocalFile(useCase: DownloadDocument): Observable<FileMeta> {
        return Observable.create<FileMeta> { subscriber ->
            useCase.documentId?.let { documentId ->
                documentFileStorage.findFile(documentId)?.let {
                    subscriber.onNext(it)
                }
            }
            subscriber.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The name is adjusted by fixExtension for mimeType and then fixRelativeName before
     * prepareFile picks the target Uri.
     */
    private fun saveSource(source: Source, name: String, mimeType: String?): FileMeta {
        val fileName = name.fixExtension(mimeType).fixRelativeName()

        val file: Uri = documentFileStorage.prepareFile(fileName)

        // use closes the input source even when the copy throws.
        source.use { input ->
            context.contentResolver.openOutputStream(file, "w")?.sink()?.buffer()?.use { output ->
                output.writeAll(input)
            }
        }
        return FileMeta(file)
    }
}
