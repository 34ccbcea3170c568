/*
 * Lets the user search ICD codes, pick some of them and hand the picked codes back to the screen
 * that opened it. Debounced search text goes into the view model's phrase, and its codes stream
 * fills the result list. Its selectedCodes stream fills the tag grid, toggles the separator and
 * becomes the activity result when Save is tapped. Taps on list rows and tags come back through
 * the two listener interfaces and end in viewModel.changeSelection. Codes passed in at launch are
 * pushed into selectedCodes only after every subscription exists, so the tags render straight
 * away.
 */
package md.medici.medici.main.endConsult.icdCodesSearch

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChangeEvents
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.databinding.ActivityIcdCodesSearchBinding
import md.medici.medici.main.endConsult.ICD10TooltipViewModel
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodeTagsActionListener
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodesSearchActionListener
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.extensions.debounceInput
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.recyclerView.GridSpacingItemDecoration
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.VisibilityComposer

class IcdCodesSearchActivity
    : MediciActivity<ActivityIcdCodesSearchBinding, IcdCodesSearchViewModel>(
        IcdCodesSearchViewModel::class.java, ActivityIcdCodesSearchBinding::inflate),
        IcdCodesSearchActionListener, IcdCodeTagsActionListener {

    private val adapter = MediciAdapter<IcdCodesItemLayout>(IcdCodesItemLayout::inflate)

    private val tagsAdapter = MediciAdapter<IcdCodesItemLayout>(IcdCodesItemLayout::inflate)

    // Holds the array that getIntent stored under "IcdCode[]", or null when the extra is absent;
    // it is read once per activity instance.
    private val codes by lazy {
        if (intent.hasExtra("IcdCode[]") && intent.getSerializableExtra("IcdCode[]") != null)
            intent.getSerializableExtra("IcdCode[]")
                    as Array<IcdCode>
        else null
    }

    override fun initView() {
        configureRecyclerViews()

        subscribeTextChange()

        //Buttons
        binding.backButton.clicks().subscribe{finish()}.addTo(disposables)

        // Each emission replaces the whole result list.
        viewModel.codes.subscribeOn(mainThread())
                .observeOn(mainThread())
                .subscribe(::updateItems).addTo(disposables)


        viewModel.selectedCodes.subscribeOn(mainThread())
                .observeOn(mainThread())
                .subscribe(::updateTags).addTo(disposables)

        // The separator under the tags is visible only while at least one code is selected.
        viewModel.selectedCodes.map { it.isNotEmpty() }
                .compose(VisibilityComposer(binding.tagsSeparatorView))
                .subscribe().addTo(disposables)

        // Each tooltip emission opens a new dialog anchored on the search field.
        viewModel.icdTooltip.subscribe { showICDTooltip() }.addTo(disposables)

        viewModel.isCommonCodes
                .compose(VisibilityComposer(binding.commonCodesLabel))
                .subscribe().addTo(disposables)

        viewModel.isSaveEnabled.compose(EnabledComposer(binding.buttonPanel.button))
                .subscribe()
                .addTo(disposables)

        // The returned subscription is tied to the activity's disposables like the others.
        viewModel.initializeCodesBinding().addTo(disposables)
        binding.buttonPanel.button.setText(R.string.save)
        // selectedCodes always holds a value (it starts as an empty array).
        binding.buttonPanel.button.clicks()
                .subscribe { finishWithResult(viewModel.selectedCodes.value!!) }
                .addTo(disposables)

        RxBindings.buttonsDelimiterBinding(binding.recyclerView, binding.buttonPanel.delimiter).addTo(disposables)

        // This runs after the subscriptions above, so the seeded codes reach updateTags and the
        // separator. Removing the extra means later reads of this intent no longer find the
        // initial codes.
        codes?.also {
            viewModel.selectedCodes.onNext(it)
            intent.removeExtra("IcdCode[]")
        }
    }

    private fun showICDTooltip() {
        TooltipDialog(this, ICD10TooltipViewModel(), binding.searchText)
                .toObservable()
                .subscribe()
                .addTo(disposables)
    }


    private fun configureRecyclerViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        //Tags
        binding.tagsRecyclerView.adapter = tagsAdapter
        // With SPAN_COUNT 3, seven selected tags lay out as rows of 3, 3 and 1.
        binding.tagsRecyclerView.layoutManager =
                GridLayoutManager(this, SPAN_COUNT, GridLayoutManager.VERTICAL, false)
        // getDimension returns pixels as a float, which is truncated to an int for the spacing.
        binding.tagsRecyclerView.addItemDecoration(
                GridSpacingItemDecoration(resources.getDimension(R.dimen.half_default_padding).toInt(),
                false))
    }

    // Only debounced changes are forwarded, and clearing the field sends an empty phrase as well.
    private fun subscribeTextChange() {
        binding.searchText.textChangeEvents()
                .debounceInput()
                .map { it.text.toString() }
                .subscribe(viewModel.phrase::onNext)
                .addTo(disposables)
    }

    // Passing this as listener routes row taps to changeSelection below.
    private fun updateItems(selectables: Array<Selectable<IcdCode>>) {
        adapter.update(IcdCodesSearchViewAdapterModel(selectables, this))
    }

    // The tag model gets this as its listener, so removing a tag reaches delete.
    private fun updateTags(codes: Array<IcdCode>) =
            tagsAdapter.update(IcdTagsViewAdapterModel(codes, this))


    /**
     * Finishes the activity and bring result to the
     * previous activity
     */
    private fun finishWithResult(codes:Array<IcdCode>) {
        hideKeyboard()
        // The result uses the same "IcdCode[]" key as getIntent, so the caller reads and writes
        // codes under one key.
        Intent().also {
            it.putExtra("IcdCode[]", codes)
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    // <editor-fold desc="IcdCode Tags management">

    override fun isRestDisabled(): Boolean = viewModel.selectedCodes.value!!.size == IcdCodesSearchViewModel.MAX_SELECTED_TAGS_COUNT


    override fun changeSelection(code: Selectable<IcdCode>) {
        viewModel.changeSelection(code)
    }

    // Deleting a tag is expressed as deselecting it, so the view model handles both paths with one
    // method.
    override fun delete(code: IcdCode) {
        viewModel.changeSelection(Selectable(false, code))
    }

    // </editor-fold>

    // <editor-fold desc="Override functions">

    override fun onBackPressed() {
        // Back finishes without setResult, so the caller receives Android's default
        // RESULT_CANCELED and no codes.
        super.onBackPressed()
        hideKeyboard()
    }

    // </editor-fold>

    companion object {

        private const val SPAN_COUNT = 3

        /**
         * The array is stored as a Serializable extra, which is how the codes property reads it
         * back.
         */
        fun getIntent(context: Context, codes: Array<IcdCode>) =
                Intent(context, IcdCodesSearchActivity::class.java).apply {
                    putExtra("IcdCode[]", codes)
                }
    }
}
