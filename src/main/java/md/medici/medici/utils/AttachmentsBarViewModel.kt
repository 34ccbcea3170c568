/*
 * Shows a horizontal strip of attachments driven by a stream of file lists. The constructor wires
 * the list view to the adapter. subscribeFiles puts each emitted list into the adapter and shows
 * or hides the bar depending on whether the list is non-empty. scrollHint sets a one-shot flag
 * that the adapter data observer uses on the next data change to jump to the last item.
 */
package md.medici.medici.utils

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import md.medici.files.FileMeta
import md.medici.medici.databinding.LayoutAttachmentsBarBinding
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.recyclerView.ComposeAttachmentAdapterModel
import md.medici.medici.utils.recyclerView.ComposeAttachmentItemLayout
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.rx.VisibilityComposer

class AttachmentsBarViewModel(
    private val binding: LayoutAttachmentsBarBinding,
    lifecycleOwner: LifecycleOwner,
    titleVisible: Boolean,
    private val onRemove: (FileMeta) -> Unit,
) {
    private val attachmentsAdapter = MediciAdapter<ComposeAttachmentItemLayout>(ComposeAttachmentItemLayout.Companion::inflate)

    init {
        with(binding) {
            attachmentsTitle.isVisible = titleVisible

            attachmentsList.run {
                val lm = LinearLayoutManager(binding.context, LinearLayoutManager.HORIZONTAL, true)
                layoutManager = lm
                adapter = attachmentsAdapter

                lm.stackFromEnd = true
                lm.reverseLayout = true

                // The flag is cleared before scrolling, so each scrollHint call gives one scroll;
                // data changes without a hint keep the current position.
                RecyclerViewDataObserver.registerAdapter(lifecycleOwner, attachmentsAdapter) {
                    if (shouldScrollToLastPosition) {
                        shouldScrollToLastPosition = false
                        scrollToPosition(attachmentsAdapter.itemCount - 1)
                    }
                }
            }
        }
    }

    /**
     * Set by scrollHint and cleared by the data observer above.
     */
    private var shouldScrollToLastPosition = false

    fun scrollHint() {
        shouldScrollToLastPosition = true
    }

    /**
     * Both subscriptions go into one CompositeDisposable, so disposing the returned value stops
     * list updates and visibility changes together. The source is subscribed twice, so a cold
     * source runs twice.
     */
    fun subscribeFiles(
        attachments: Observable<List<FileMeta>>
    ): Disposable =
        CompositeDisposable().also { comp ->
            attachments
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each emission replaces the adapter's whole model, and onRemove is passed as
                    // the item callback.
                    attachmentsAdapter.update(
                        ComposeAttachmentAdapterModel(
                            context = binding.context,
                            files = it,
                            selected = onRemove,
                        )
                    )
                }
                .addTo(comp)

            attachments
                .map(List<FileMeta>::isNotEmpty)
                .compose(VisibilityComposer(binding.root))
                .subscribe()
                .addTo(comp)
        }
}
