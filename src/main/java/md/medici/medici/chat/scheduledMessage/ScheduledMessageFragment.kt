/*
 * Screen for viewing, editing, saving or deleting the scheduled message of one chat, either
 * standalone or as a step in ending a consult. initView reads the chat id from the arguments,
 * gives it to the view model and starts the load, then binds the date, hour and text fields
 * two-way to view model streams and drives enabled state, visibility and the button loading
 * indicator from them. Saving, confirmed deletion and the consult-flow Skip item all end in
 * complete(), which either moves on to consult review or goes back. Every subscription is added to
 * `disposables`.
 */
package md.medici.medici.chat.scheduledMessage

import android.view.ContextThemeWrapper
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentScheduleMessageBinding
import md.medici.medici.main.endConsult.reviewConsultInfo.ReviewConsultInfoFragment
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.dateLayout.DateLayoutHelper
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.withBoldSubstring
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.configureDropDownMenu
import md.medici.medici.utils.setTextColorRes
import md.medici.medici.utils.extensions.time.hourString
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextAndVisibilityComposer
import md.medici.medici.utils.rx.VisibilityComposer

class ScheduledMessageFragment : MediciFragment<FragmentScheduleMessageBinding, ScheduledMessageViewModel>(
    ScheduledMessageViewModel::class.java,
    FragmentScheduleMessageBinding::inflate
), Titled, HasActivityIndicator, ClosableFragment {

    /**
     * The `!!` only throws when the fragment has no arguments at all; a missing key reads as
     * false.
     */
    private val consultFlow: Boolean by lazy { arguments?.getBoolean(EXTRA_CONSULT_FLOW)!! }

    private val flowEnd: Boolean by lazy { arguments?.getBoolean(EXTRA_FLOW_END)!! }

    override val title: Title
        get() = Title.Resource(if (consultFlow) R.string.end_consult else R.string.scheduled_message_title)

    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    override fun initView() {
        val chatId = arguments?.getString(EXTRA_CHAT_ID)
        // Without a chat id the screen closes before any binding, so the view model is never used
        // without one.
        if (chatId == null) {
            activity!!.onBackPressed()
            return
        }
        // Assigned before the load below is subscribed.
        viewModel.chatId = chatId
        viewModel.loadScheduledMessage(errorHandler).subscribe().addTo(disposables)
        RxBindings.twoWayBinding(
            binding.layoutDate.dobLayout,
            viewModel.selectedDate,
            DateLayoutHelper(binding.layoutDate.dobLayout, R.string.scheduled_message_choose_date)
        ).addTo(disposables)
        RxBindings.twoWayBinding(binding.availabilityInput, viewModel.text).addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        // combineLatest emits only after both streams have emitted; the flag is true while saving
        // runs or the message is read-only, and each EnabledComposer applies it to one view.
        Observables.combineLatest(
            viewModel.buttonLoadingIndicator.observeLoading(), viewModel.readOnly
        ).map { it.first || it.second }
            .compose(EnabledComposer(binding.hourLayout, true))
            .compose(EnabledComposer(binding.layoutDate.dobLayout, true))
            .compose(EnabledComposer(binding.availabilityTextLayout, true))
            .compose(EnabledComposer(binding.buttonPanel.textButton, true)).subscribe().addTo(disposables)

        // Both streams write the same `valid` flag, so whichever emits last decides; an empty
        // text, for example, sets it false.
        viewModel.readOnly.subscribe { viewModel.buttonLoadingIndicator.valid = !it }.addTo(disposables)
        viewModel.text.doOnNext { viewModel.buttonLoadingIndicator.valid = it.isNotEmpty() }.subscribe().addTo(disposables)
        // The dropdown lists `viewModel.hours` labelled by hourString, and each pick is pushed
        // into `selectedHour`.
        binding.hourEditText.configureDropDownMenu(viewModel.hours) { it.hourString() }
            .subscribe(viewModel.selectedHour::onNext)
            .addTo(disposables)
        // Passing false to setText keeps the written-back label from filtering the dropdown list.
        viewModel.selectedHour
            .map { it.hourString() }
            .subscribe { binding.hourEditText.setText(it, false) }
            .addTo(disposables)
        binding.scheduleTitle.visibility = if (consultFlow) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the delete button's space in the layout until the
        // stream below decides.
        binding.buttonPanel.textButton.visibility = View.INVISIBLE
        binding.buttonPanel.textButton.setText(R.string.delete)
        setTextColorRes(binding.buttonPanel.textButton, R.color.errorColor)
        binding.buttonPanel.textButton.clicksOnce().subscribe { hideKeyboard(); showConfirmation() }.addTo(disposables)
        // Each click hides the keyboard and starts a save; complete() runs for every value the
        // save emits.
        binding.buttonPanel.button.clicksOnce()
            .doOnNext { hideKeyboard() }
            .flatMap { viewModel.saveMessage(errorHandler) }
            .subscribe { complete() }
            .addTo(disposables)
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
        // switchMap drops the previous uid lookup whenever readOnly changes. The delete button
        // shows only for an editable message that already has a uid: readOnly false with no uid
        // gives true, which hides it.
        viewModel.readOnly
            .compose(VisibilityComposer(binding.buttonPanel.root, invert = true))
            .switchMap { readOnly -> viewModel.getMessageUid().map { readOnly || !it.isPresent } }
            .compose(VisibilityComposer(binding.buttonPanel.textButton, View.INVISIBLE, true))
            .subscribe().addTo(disposables)
        // The read-only notice names the message's creator and puts the name in bold.
        viewModel.creatorName
            .map { name ->
                context!!.getString(R.string.scheduled_message_read_only, name)
                    .withBoldSubstring(name)
            }
            .compose(TextAndVisibilityComposer(binding.readOnly))
            .subscribe().addTo(disposables)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The Skip item exists only in the consult flow; selecting it takes the same exit as a
        // successful save.
        if (consultFlow) {
            inflater.inflate(R.menu.toolbar_skip, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_skip) {
            complete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showConfirmation() {
        // With the fragment detached there is no context and no dialog is shown.
        val context = this.context ?: return
        MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
            .setTitle(context.getString(R.string.scheduled_message_delete_title))
            .setMessage(context.getString(R.string.scheduled_message_delete_confirmation))
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.deleteMessage(errorHandler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { complete() }
                    .addTo(disposables)
            }.setNegativeButton(R.string.cancel, null)
            .create().show()

    }

    fun complete() {
        // In the consult flow before its last step the screen is replaced by the consult review,
        // e.g. consultFlow true and flowEnd false; every other combination goes back.
        if (consultFlow && !flowEnd) {
            parentFragmentManager.replace(ReviewConsultInfoFragment(), R.id.fragment_container)
        } else {
            activity?.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_CHAT_ID = "EXTRA_CHAT_ID"
        private const val EXTRA_CONSULT_FLOW = "EXTRA_CONSULT_FLOW"
        private const val EXTRA_FLOW_END = "EXTRA_FLOW_END"

        /**
         * Both flags default to false, so a plain call gives the standalone screen, whose
         * completion just goes back.
         */
        fun newInstance(chatId: String, consultFlow: Boolean = false, flowEnd: Boolean = false): ScheduledMessageFragment {
            val fragment = ScheduledMessageFragment()
            val args = Bundle()
            args.putString(EXTRA_CHAT_ID, chatId)
            args.putBoolean(EXTRA_CONSULT_FLOW, consultFlow)
            args.putBoolean(EXTRA_FLOW_END, flowEnd)
            fragment.arguments = args
            return fragment
        }
    }
}
