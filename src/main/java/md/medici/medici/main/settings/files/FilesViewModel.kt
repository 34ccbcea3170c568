/*
 * Holds the state of a document list screen as Rx subjects and turns it into adapter models for
 * the view. Loading, uploading and deleting documents each go through a use-case handler, share
 * one activity indicator, and then push a new list into the documents subject. Selection flags
 * live inside the Selectable wrappers, so the selection methods change items in place and re-emit
 * the same list to notify subscribers. adapterModelChanges combines selection, documents and sort
 * into models, while adapterModelReload emits one model for each display mode change.
 */
package md.medici.medici.main.settings.files

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

import md.medici.files.FileMeta
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.useCases.files.DeleteDocument
import md.medici.medici.data.useCases.files.DeleteDocumentHandler
import md.medici.medici.data.useCases.files.Documents
import md.medici.medici.data.useCases.files.DocumentsHandler
import md.medici.medici.data.useCases.files.UploadDocument
import md.medici.medici.data.useCases.files.UploadDocumentHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class FilesViewModel @Inject constructor(
        private val documentsHandler: DocumentsHandler,
        private val deleteDocumentHandler: DeleteDocumentHandler,
        private val uploadDocumentHandler: UploadDocumentHandler,
        override val analyticsHandler: AnalyticsHandler) :
        ViewModel(), FilesListener, AnalyticsHandlerViewModel {
    /**
     * Shared by load, delete and upload, so a single busy state covers all three.
     */
    val activityIndicator = RxActivityIndicator()

    /**
     * This is not a combineLatest input and is only read when a model is built, so a change of
     * mode alone reaches the view only through adapterModelReload.
     */
    val displayMode: BehaviorSubject<DisplayMode> = BehaviorSubject.createDefault(DisplayMode.GRID)
    val isSelectionEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Each item carries its own mutable isSelected flag, and the empty default lets combineLatest
     * emit right away.
     */
    val documents: BehaviorSubject<List<Selectable<Document>>> = BehaviorSubject.createDefault(listOf())

    val sort: BehaviorSubject<SortOrder> = BehaviorSubject.createDefault(SortOrder.NONE)

    val documentClick: Subject<Document> = PublishSubject.create()
    val documentLongClick: Subject<Document> = PublishSubject.create()

    var mode: FilesViewMode = FilesViewMode.DEFAULT

    override fun onScreenShown(type: ScreenViewType) {
        super<AnalyticsHandlerViewModel>.onScreenShown(type)
    }

    override fun onTrackEvent(event: TrackedEvent) {
        super<AnalyticsHandlerViewModel>.onTrackEvent(event)
    }

    /**
     * Emits whenever the selection state or the document list emits, or the sort actually changes,
     * and reads the display mode at that moment.
     */
    fun adapterModelChanges(): Observable<FilesAdapterModel> {
        return Observable.combineLatest(
                isSelectionEnabled,
                documents,
                sort.distinctUntilChanged(),
                Function3 { isSelectionEnabled, documents, sort ->
                    FilesAdapterModel(
                            documents,
                            sort,
                            displayMode.value!!,
                            isSelectionEnabled,
                            this)
                })
    }

    // Emits a single fresh model each time the display mode changes
    fun adapterModelReload(): Observable<FilesAdapterModel> {
        // switchMap drops the previous inner subscription, and take(1) ends it after the first
        // model, so later list changes never arrive through this stream.
        return displayMode.distinctUntilChanged().switchMap { adapterModelChanges().take(1) }
    }

    /**
     * Recomputed on every documents emission, so it reflects flags changed in place once the list
     * is re-emitted.
     */
    val selectedDocuments = documents.map { documents ->
                documents.filter { it.isSelected }
                        .map { it.item }
            }

    val selectedCount = selectedDocuments.map { it.size }

    /**
     * Every loaded document starts unselected, and each emission replaces the whole list.
     */
    fun loadDocuments(errorHandler: ErrorHandler): Disposable {
        return documentsHandler.execute(Documents(DataSource.PREFER_NETWORK))
                .catchErrorJustComplete(errorHandler)
                .map { it.map { Selectable(false, it) } }
                .trackActivity(activityIndicator)
                .subscribe { documents.onNext(it) }
    }

    fun selectAll() {
        isSelectionEnabled.onNext(true)
        // Flags are mutated in place, so the same list instance must be re-emitted below for
        // subscribers to see the change.
        documents.value!!.forEach {
            it.isSelected = true
        }
        documents.onNext(documents.value!!)
    }

    fun deselectAll() {
        // Clearing the selection also turns selection mode off.
        isSelectionEnabled.onNext(false)
        documents.value!!.forEach {
            it.isSelected = false
        }
        documents.onNext(documents.value!!)
    }

    fun toggleDocumentSelection(document: Document) {
        // Matches by uid, and an unknown document is ignored with nothing emitted.
        documents.value!!
                .firstOrNull { it.item.uid == document.uid }
                ?.let {
                    it.isSelected = !it.isSelected
                    documents.onNext(documents.value!!)
                }
    }

    fun deleteSelected(errorHandler: ErrorHandler): Disposable {
        // take(1) takes the selection as it stands at call time, so later selection changes add no
        // deletions.
        return selectedDocuments
                .take(1)
                .flatMapIterable { it }
                .flatMap { document ->
                    deleteDocumentHandler.execute(DeleteDocument(document.uid))
                            .catchErrorJustComplete(errorHandler)
                            .doOnNext {
                                // Each finished delete filters the latest list, so concurrent
                                // deletes compose; deleting uids 1 and 3 from [1, 2, 3] leaves [2]
                                // in either order.
                                documents.onNext(documents.value!!.filter { it.item.uid != document.uid })
                            }
                }
                .trackActivity(activityIndicator)
                .doOnComplete {
                    // Selection mode ends only after every delete stream has completed.
                    isSelectionEnabled.onNext(false)
                }
                .subscribe()
    }

    /**
     * Nothing is uploaded until the caller subscribes, and the new document is appended unselected
     * at the end.
     */
    fun upload(fileMeta: FileMeta): Observable<Unit> {
        return uploadDocumentHandler.execute(UploadDocument(fileMeta))
                .trackActivity(activityIndicator)
                .map {
                    documents.onNext(documents.value!! + Selectable(false, it))
                    Unit
                }
    }

    /**
     * Forwards adapter callbacks to subjects that the view observes.
     */
    override fun documentClicked(document: Document) {
        documentClick.onNext(document)
    }

    override fun documentLongClicked(document: Document) {
        documentLongClick.onNext(document)
    }

    fun logFileUpload() {
        onTrackEvent(TrackedEvent.MediciFileSubmitted)
    }
}
