/*
 * Tracks the local files behind chat messages while they are prepared, compressed and uploaded,
 * and links them to server document ids. prepareFile copies the file into document storage when
 * needed and records it under the message's temporary id. uploadFile and uploadPrescriptionFile
 * compress videos first, publishing progress to a per-message subject, then upload and record the
 * file under the returned document uid. findFile checks both in-memory maps before falling back to
 * storage, and clear resets all state and completes the progress streams.
 */
package md.medici.medici.chat

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import md.medici.files.FileMeta
import md.medici.files.fixExtension
import md.medici.files.fixRelativeName
import md.medici.files.isMimeTypeVideo
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.documentId
import md.medici.medici.data.dto.chat.temporaryMessageId
import md.medici.medici.data.models.DocumentFileStorage
import md.medici.medici.data.task.TaskManager
import md.medici.medici.data.useCases.files.UploadDocument
import md.medici.medici.data.useCases.files.UploadDocumentHandler
import md.medici.medici.data.useCases.files.UploadPrescription
import md.medici.medici.data.useCases.files.UploadPrescriptionHandler
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.extensions.uniqueInt
import md.medici.medici.utils.rx.TaskComposer
import md.medici.videocompressor.VideoCompressor

@Singleton
class ChatFilesManager @Inject constructor(
    private val context: Context,
    private val taskManager: TaskManager,
    private val documentFileStorage: DocumentFileStorage,
    private val uploadDocumentHandlerFactory: Provider<UploadDocumentHandler>,
    private val uploadPrescriptionHandlerFactory: Provider<UploadPrescriptionHandler>
) : ChatFilesTracker {

    /**
     * Keyed by temporary message id and filled by prepareFile; entries are removed only by clear.
     */
    private val sendingFiles = ConcurrentHashMap<String, FileMeta>()
    /**
     * Keyed by document uid and filled after an upload or a successful storage lookup, so later
     * findFile calls can answer without touching storage.
     */
    private val documentFiles = ConcurrentHashMap<String, FileMeta>()
    /**
     * Keyed by temporary message id; getProgressSubject replaces a subject once it has completed.
     */
    private val progressSubjects = ConcurrentHashMap<String, BehaviorSubject<Float>>()

    /**
     * Checks in order: a file still being sent under the temporary id, then a cached document
     * file, then a storage lookup. Cached hits emit at once on the subscriber's thread, while a
     * lookup runs on io and delivers on the main thread. A message with no document id and no
     * sending entry yields an empty Optional.
     */
    override fun findFile(chatMessage: ChatMessage): Observable<Optional<FileMeta>> {
        chatMessage.temporaryMessageId?.let { messageId ->
            sendingFiles[messageId]?.let { return Observable.just(Optional.of(it)) }
        }
        chatMessage.documentId?.let { documentId ->
            documentFiles[documentId]?.let { return Observable.just(Optional.of(it)) }
        }
        val documentId = chatMessage.documentId ?: return Observable.just(Optional.empty())
        return lookupFile(documentId)
    }

    /**
     * A message without a temporary id gets an observable that completes immediately. If the
     * earlier subject already completed, a fresh one replaces it, and that one emits only during a
     * later compression.
     */
    override fun observeProgress(chatMessage: ChatMessage): Observable<Float> {
        return (chatMessage.temporaryMessageId?.let(::getProgressSubject)
                ?: Observable.empty())
    }

    fun prepareFile(chatMessage: ChatMessage, fileMeta: FileMeta): Observable<FileMeta> {
        return Observable.fromCallable {
            // Files outside the app's own provider are copied into document storage first
            val file = if (fileMeta.uri.authority != "com.medici.practitioner.provider") {
                // When the source reports no name, a generated name with a unique number is used.
                // The extension is then corrected from the MIME type.
                val name = fileMeta.getName(context) ?: "File_${uniqueInt()}"
                val fixedFileName = name.fixExtension(fileMeta.getMimeType(context)).fixRelativeName()
                FileMeta(documentFileStorage.prepareFile(fixedFileName)).also { fileMeta.copyTo(it, context) }
            } else null
            // The thumbnail is made for the copy when one was created, otherwise for the original
            // meta. The resulting meta is the one stored under the temporary id.
            documentFileStorage.generateThumbnail(file ?: fileMeta)
        }.doOnNext { file ->
            chatMessage.temporaryMessageId?.let { messageId ->
                sendingFiles[messageId] = file
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * compressFile's emitted value is ignored and the upload always receives the caller's
     * fileMeta. A new handler is taken from the provider for each call. Results are observed on
     * io, so the storage association in associateFile runs there.
     */
    fun uploadFile(fileMeta: FileMeta, chatMessage: ChatMessage): Observable<Document> {
        return compressFile(fileMeta, chatMessage).flatMap {
            uploadDocumentHandlerFactory.get().execute(UploadDocument(fileMeta))
        }.observeOn(Schedulers.io())
                .doOnNext { document -> associateFile(fileMeta, document.uid) }
    }

    /**
     * Same flow as uploadFile, but uses the prescription upload handler.
     */
    fun uploadPrescriptionFile(fileMeta: FileMeta, chatMessage: ChatMessage): Observable<Document> {
        return compressFile(fileMeta, chatMessage).flatMap {
            uploadPrescriptionHandlerFactory.get().execute(UploadPrescription(fileMeta))
        }.observeOn(Schedulers.io())
                .doOnNext { document -> associateFile(fileMeta, document.uid) }
    }

    /**
     * Requires a temporary message id; a message without one throws a NullPointerException here.
     */
    fun taskComposer(chatMessage: ChatMessage): TaskComposer<ChatMessage> =
            TaskComposer(taskManager, chatMessage.temporaryMessageId!!)

    /**
     * Progress subjects are completed before the map is emptied, so current observers terminate
     * instead of waiting forever.
     */
    fun clear() {
        sendingFiles.clear()
        documentFiles.clear()
        progressSubjects.values.forEach(BehaviorSubject<Float>::onComplete)
        progressSubjects.clear()
    }

    /**
     * Non-video files pass straight through. Videos are compressed synchronously on the
     * computation scheduler, forwarding each progress value to the message's subject.
     */
    private fun compressFile(fileMeta: FileMeta, chatMessage: ChatMessage): Observable<FileMeta> {
        return if (fileMeta.getMimeType(context).isMimeTypeVideo()) {
            Observable.fromCallable {
                val compressor = VideoCompressor()
                val subject = chatMessage.temporaryMessageId?.let(::getProgressSubject)
                val result = compressor.compress(
                        context = context,
                        source = fileMeta.uri,
                        progress = { p -> subject?.onNext(p) }
                )
                // The subject completes whatever the result, so progress observers finish even
                // when the error below fails the stream.
                subject?.onComplete()

                // The three failure results become LocalError, which fromCallable emits as an
                // error. Any other result emits the original fileMeta.
                when (result) {
                    VideoCompressor.Result.UNREADABLE_SOURCE -> throw MediciException.LocalError("Unreadable source file")
                    VideoCompressor.Result.WRONG_SIZE -> throw MediciException.LocalError("Unexpected error occurred")
                    VideoCompressor.Result.ERROR -> throw MediciException.LocalError("Unable to compress")
                    else -> Unit
                }
                fileMeta
            }.subscribeOn(Schedulers.computation())
        } else {
            Observable.just(fileMeta)
        }
    }

    /**
     * Records the mapping both in memory and in persistent document storage.
     */
    private fun associateFile(meta: FileMeta, documentId: String) {
        documentFiles[documentId] = meta
        documentFileStorage.associateFile(documentId, meta)
    }

    /**
     * A null result from storage becomes an empty Optional; only present results are cached in
     * documentFiles.
     */
    private fun lookupFile(documentId: String): Observable<Optional<FileMeta>> {
        return Observable
                .fromCallable { Optional.ofNullable(documentFileStorage.findFile(documentId)) }
                .doOnNext { file ->
                    file.ifPresent { meta ->
                        documentFiles[documentId] = meta
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the existing subject while it is still open. Otherwise a new subject is created and
     * stored, so each compression starts with a stream that has no completion.
     */
    private fun getProgressSubject(key: String): BehaviorSubject<Float> {
        var subject = progressSubjects[key]
        if (subject == null || subject.hasComplete()) {
            subject = BehaviorSubject.create<Float>()
            progressSubjects[key] = subject
        }
        return subject
    }
}
