/*
 * Shows the review step of ending a consult: the summary's ICD codes, the CPT code, the notes and
 * any scheduled message, each with its own empty placeholder, plus a button that completes the
 * flow. initView wires everything through the view model's Rx streams, and every subscription is
 * added to disposables. The summary comes from the hosting EndConsultActivity and is pushed into
 * the view model after the ICD list subscription exists. Tapping a section replaces this fragment
 * in R.id.fragment_container with that section's editor, opened as the end of the flow.
 */
package md.medici.medici.main.endConsult.reviewConsultInfo

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.chat.scheduledMessage.ScheduledMessageFragment
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.databinding.FragmentConsultReviewInfoBinding
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesFragment
import md.medici.medici.main.endConsult.cptCode.CptCodeFragment
import md.medici.medici.main.endConsult.icdCodes.IcdCodesFragment
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesItemLayout
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.time.hourString
import md.medici.medici.utils.extensions.time.prettyDateString
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer

class ReviewConsultInfoFragment :
    MediciFragment<FragmentConsultReviewInfoBinding, ReviewConsultInfoViewModel>(
        classType = ReviewConsultInfoViewModel::class.java,
        binder = FragmentConsultReviewInfoBinding::inflate
    ),
    Titled, HasActivityIndicator {
    override val title: Title.Resource = Title.Resource(R.string.review)
    /**
     * Delegates to the view model, so loading state is whatever that indicator tracks.
     */
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator
    /**
     * Lazy cast, so hosting this fragment in any activity other than EndConsultActivity throws on
     * first use.
     */
    private val endConsultActivity: EndConsultActivity by lazy { activity as EndConsultActivity }
    private val adapter = MediciAdapter<IcdCodesItemLayout>(IcdCodesItemLayout::inflate)

    override fun initView(): Unit = with(binding) {
        configureRecyclerView()
        subscribeActions()

        // The returned disposable is kept so the initialization work is released together with the
        // view.
        viewModel.initializeInfo()
            .addTo(disposables)

        // Each emitted summary rebuilds the ICD list from its icdCodes array.
        viewModel.consultSummary
            .map { it.icdCodes }
            .subscribe(::updateIcdCodes)
            .addTo(disposables)

        val summary: ConsultSummary = endConsultActivity.summary
        // Runs after the ICD list subscription above, so that subscriber receives this summary.
        viewModel.consultSummary.onNext(summary)
        // The notes text goes through TextComposer into consultNotes, then its emptiness flag
        // drives emptyNotes directly and consultNotes inverted, so exactly one of the two shows.
        viewModel.notes.compose(TextComposer(consultNotes))
            .map { it.isEmpty() }
            .compose(VisibilityComposer(emptyNotes))
            .compose(VisibilityComposer(consultNotes, invert = true))
            .subscribe()
            .addTo(disposables)

        // Same pattern as notes: an empty CPT code shows emptyCptCodes and hides cptCode.
        viewModel.cptCode.compose(TextComposer(cptCode))
            .map { it.isEmpty() }
            .compose(VisibilityComposer(emptyCptCodes))
            .compose(VisibilityComposer(cptCode, invert = true))
            .subscribe()
            .addTo(disposables)

        // Only the placeholder is toggled here, and the list itself stays visible even when empty.
        viewModel.consultSummary
            .map { it.icdCodes.isEmpty() }
            .compose(VisibilityComposer(emptyIcdCodes))
            .subscribe()
            .addTo(disposables)

        viewModel.observeScheduledAt(endConsultActivity.chatId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { scheduledAt ->
                scheduledAt.ifPresent {
                    scheduledMessage.text = getString(
                        R.string.scheduled_for,
                        it.prettyDateString(),
                        it.hourString()
                    )
                }
            }
            .map { it.isPresent }
            .compose(VisibilityComposer(scheduledMessage))
            .compose(VisibilityComposer(emptyScheduledMessage, invert = true))
            .subscribe()
            .addTo(disposables)

        RxBindings.buttonsDelimiterBinding(scrollView, buttonPanel.delimiter)
            .addTo(disposables)
    }

    private fun configureRecyclerView() = with(binding) {
        recyclerView.adapter = adapter
        // The !! throws if the fragment has no context, which does not hold while initView runs.
        recyclerView.layoutManager = LinearLayoutManager(context!!)

        // A tap anywhere on the ICD code list opens the ICD code search
        val listener = TapCodesListener { showIcdCodesSearch() }
        val gestureDetector = GestureDetectorCompat(context, listener)

        // Returning the detector's result lets events it does not claim still reach the
        // RecyclerView, so the list keeps scrolling.
        recyclerView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    private fun subscribeActions() = with(binding) {
        cptCodeLayout.clicksOnce()
            .subscribe { showCptCode() }
            .addTo(disposables)

        icdCodesLayout.clicksOnce()
            .subscribe { showIcdCodesSearch() }
            .addTo(disposables)

        consultNotesLayout.clicksOnce()
            .subscribe { showConsultNotes() }
            .addTo(disposables)

        scheduledMessageLayout.clicksOnce()
            .subscribe { showScheduledMessage() }
            .addTo(disposables)

        // The shared button panel is relabelled here as Complete.
        buttonPanel.button.setText(R.string.complete)
        // Completing hands control to the activity, which ends the consult flow.
        buttonPanel.button.clicksOnce()
            .subscribe { endConsultActivity.finishWithResult() }
            .addTo(disposables)
    }

    private fun updateIcdCodes(icdCodes: Array<IcdCode>) {
        // An empty array gives an empty list, which pairs with the emptyIcdCodes placeholder.
        val model = ReviewConsultInfoViewAdapterModel(icdCodes)
        adapter.update(model)
    }

    private fun showScheduledMessage() {
        val fragment = ScheduledMessageFragment.newInstance(
            chatId = endConsultActivity.chatId,
            consultFlow = true,
            flowEnd = true
        )
        // Every show method replaces this fragment in the same container, and each editor gets an
        // end-of-flow flag.
        parentFragmentManager.replace(fragment, R.id.fragment_container)
    }

    private fun showConsultNotes() {
        val fragment = ConsultNotesFragment.newInstance(isEndOfFlow = true)
        parentFragmentManager.replace(fragment, R.id.fragment_container)
    }

    private fun showCptCode() {
        val fragment = CptCodeFragment.newInstance(isEndOfFlow = true)
        parentFragmentManager.replace(fragment, R.id.fragment_container)
    }

    private fun showIcdCodesSearch() {
        val fragment = IcdCodesFragment.newInstance(isEndOfFlow = true)
        parentFragmentManager.replace(fragment, R.id.fragment_container)
    }

    private class TapCodesListener(
        val callback: () -> Unit
    ) : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true marks the tap as consumed after the callback opens the ICD code search.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            callback()
            return true
        }
    }
}
