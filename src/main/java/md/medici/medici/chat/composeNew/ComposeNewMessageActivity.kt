/*
 * Lets the user pick contacts for a new chat or edit an existing one, showing either the full
 * contact list with sticky section headers or a list of selectable doctors in the same recycler
 * view. The view model's selectable-mode stream picks which list is shown. Streams for the current
 * list are kept in modeDisposables, which is cleared on every mode change, while long-lived
 * streams go to disposables. Selected contacts are mirrored both ways between the view model and
 * the chips input. The back button first steps through earlier compose modes and only then leaves
 * the screen.
 */
package md.medici.medici.chat.composeNew

import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pchmn.materialchips.model.ChipInterface
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.withLatestFrom

import md.medici.medici.R
import md.medici.medici.chat.contacts.ContactChip
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.databinding.ActivityComposeNewMessageBinding
import md.medici.medici.databinding.ItemContactLabeledBinding
import md.medici.medici.databinding.ItemContactTypeHeaderBinding
import md.medici.medici.main.announcement.groups.AnnouncementGroupsActivity
import md.medici.medici.main.contacts.ContactRolePickerTransformer
import md.medici.medici.main.contacts.ContactsTypedAdapter
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.setImageTintColorRes
import md.medici.medici.utils.rx.ClickableComposer
import md.medici.medici.utils.rx.TextResComposer
import md.medici.medici.utils.rx.VisibilityComposer

class ComposeNewMessageActivity : ComposeNewMessageAbstractActivity() {

    override val adapter = ContactsTypedAdapter()
    /**
     * Each adapter has its own sticky-header decoration, so switching adapters also means
     * switching decorations. This one is also used by the header touch listener to locate tapped
     * headers.
     */
    private val headersDecoration = StickyRecyclerHeadersDecoration(adapter)
    private val doctorsAdapter = ContactsTypedAdapter()
    private val doctorsHeadersDecoration = StickyRecyclerHeadersDecoration(doctorsAdapter)

    /**
     * Lazy because it reads binding.recyclerView, which is not available while the activity is
     * being constructed. It is first used when the all-contacts list is set up.
     */
    private val headerTouchListener by lazy {
        StickyRecyclerHeadersTouchListener(binding.recyclerView, headersDecoration).apply {
            setOnHeaderViewClickListener(R.id.info_icon) { headerView, adapterPosition, headerId ->
                val itemBinding = when (val tag = headerView.tag) {
                    is ItemContactTypeHeaderBinding -> tag
                    else -> ItemContactTypeHeaderBinding.bind(headerView).also { headerView.tag = it }
                }
                // Only the SMS patients header opens a tooltip
                if (headerId == R.string.available_by_sms.toLong()) {
                    // The tooltip anchor x is the centre of the info icon: an icon at x 300 with
                    // width 48 gives 324. The anchor y adds the header's top in the list, the
                    // content container's top and the icon's y: 100 + 56 + 12 gives 168.
                    val headerRectAtPosition = headersDecoration.getHeaderRectAtPosition(adapterPosition)
                    TooltipDialog(
                            this@ComposeNewMessageActivity,
                            SMSPatientsTooltipViewModel(
                                    (itemBinding.infoIcon.x + itemBinding.infoIcon.width / 2).toInt(),
                                    (headerRectAtPosition.top + binding.contentContainer.top + itemBinding.infoIcon.y).toInt()
                            )
                    ).toObservable().subscribe().addTo(disposables)
                }
            }
        }
    }

    /**
     * Holds the subscriptions of the list mode that is currently shown. Clearing it on a mode
     * switch stops the old list's streams from updating the adapter.
     */
    private var modeDisposables = CompositeDisposable()

    companion object {
        private const val ARG_CHAT_ID = "ARG_CHAT_ID"

        // The chat id is optional. When it is null no extra is written, so initView reads null and
        // starts in NEW_CHAT mode.
        fun newIntent(context: Context, chatId: String? = null) = Intent(
                context,
                ComposeNewMessageActivity::class.java
        ).apply {
            if (chatId != null) putExtra(ARG_CHAT_ID, chatId)
        }
    }

    override fun initView() {
        super.initView()
        val chatId = intent.getStringExtra(ARG_CHAT_ID)
        if (chatId != null) {
            // When editing, the existing chat's details are loaded. Errors go to errorHandler and
            // the stream just completes.
            viewModel.loadChatDetails(chatId)
                    .catchErrorJustComplete(errorHandler)
                    .subscribe()
                    .addTo(disposables)
        }

        // Each click goes through the role picker transformer, and its result is passed to
        // inviteContact.
        binding.addContactsButton.clicksOnce()
                .compose(ContactRolePickerTransformer(this))
                .flatMap { inviteContact(it) }
                .subscribe()
                .addTo(disposables)

        // withLatestFrom pairs the finished selection with the latest edit-mode flag. Editing only
        // closes the screen, while a new chat opens the chat screen. If edit mode has not emitted
        // yet, the selection is dropped.
        binding.buttonPanel.button.clicksOnce()
                .flatMap { viewModel.selectionCompleted(errorHandler) }
                .withLatestFrom(viewModel.observeEditMode())
                .doOnNext { (chatDetails, isEdit) ->
                    if (isEdit) {
                        finish()
                    } else {
                        startChatActivity(chatDetails.chatId)
                    }
                }
                .subscribe()
                .addTo(disposables)

        // Choosing exactly one phone user finishes the selection at once, with no confirm tap. For
        // example, [phone user] passes both filters, but [phone user, doctor] stops at the size
        // check.
        viewModel.selectedContacts
                .filter { it.size == 1 }
                .filter { it.any { contact -> contact.isPhoneUser } }
                .flatMap { viewModel.selectionCompleted(errorHandler) }
                .map { it.chatId }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startChatActivity)
                .addTo(disposables)

        binding.buttonPanel.hintTextView.visibility = View.VISIBLE
        viewModel.observeButtonHint()
                .compose(TextResComposer(binding.buttonPanel.hintTextView))
                .subscribe()
                .addTo(disposables)


        setupTopButtons()

        // Adding modeDisposables to disposables means it is disposed together with the activity's
        // other subscriptions.
        modeDisposables.addTo(disposables)

        // The mode is posted only after every subscription above has been set up.
        if (chatId != null) {
            viewModel.postMode(ComposeMode.EDIT)
        } else {
            viewModel.postMode(ComposeMode.NEW_CHAT)
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // The doctors adapter gets its own data observer, so it also scrolls to the top when
        // shouldScrollToTop is set.
        RecyclerViewDataObserver.registerAdapter(this, doctorsAdapter) {
            if (shouldScrollToTop) binding.recyclerView.scrollToPosition(0)
        }
        // On each emission, the previous mode's subscriptions are dropped before the chosen list
        // is wired up, so only one list feeds the recycler view.
        viewModel.observeSelectableMode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isSelectableMode ->
                    modeDisposables.clear()
                    if (isSelectableMode) {
                        setupSelectableDoctors()
                    } else {
                        setupAllContacts()
                    }
                }.addTo(disposables)
    }

    private fun setupSelectableDoctors() {
        binding.recyclerView.adapter = doctorsAdapter
        viewModel.observeSelectableDoctors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { doctorsAdapter.submitList(it) }
                .addTo(modeDisposables)

        // The list and the empty view are shown as opposites from the same boolean: the list when
        // doctors exist, the empty view otherwise.
        viewModel.observeHasSelectableDoctors()
                .compose(VisibilityComposer(binding.recyclerView))
                .compose(VisibilityComposer(binding.noContactsFoundView, invert = true))
                .subscribe()
                .addTo(modeDisposables)

        // The contact list's headers and header click handling are removed so they are not drawn
        // over, or triggered on, the doctors list.
        binding.recyclerView.removeItemDecoration(headersDecoration)
        binding.recyclerView.removeOnItemTouchListener(headerTouchListener)
        binding.recyclerView.addItemDecoration(doctorsHeadersDecoration)
    }

    private fun setupAllContacts() {
        binding.recyclerView.adapter = adapter
        viewModel.observeContacts(this::startChat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter.submitData(it)
                }
                .addTo(modeDisposables)

        binding.recyclerView.removeItemDecoration(doctorsHeadersDecoration)
        binding.recyclerView.addItemDecoration(headersDecoration)
        binding.recyclerView.addOnItemTouchListener(headerTouchListener)
    }

    private fun setupTopButtons() {
        // The top buttons are shown only when the search is empty, at least one contact exists and
        // the screen is not in selectable mode. For example, an empty query with 5 contacts
        // outside selectable mode shows them, while typing any text hides them.
        Observables.combineLatest(
                        viewModel.searchQuery.map { it.isEmpty() },
                        viewModel.observeContactsCount().map { it > 0 },
                        viewModel.observeSelectableMode()
                ).map { it.first && it.second && !it.third }
                .compose(VisibilityComposer(binding.topButtonsContainer))
                .subscribe()
                .addTo(disposables)

        // This button is shown only outside selectable mode and only when hasSmsNumber is true.
        // That check runs again on every mode emission.
        viewModel.observeSelectableMode()
                .map { !it && viewModel.hasSmsNumber() }
                .compose(VisibilityComposer(binding.messageNewPatientContainer))
                .subscribe()
                .addTo(disposables)

        addTopButton(
                R.drawable.ic_message_new_patient,
                R.string.message_new_patient,
                null,
                binding.messageNewPatientContainer
        ) {
            // The create-contact screen replaces this one, so the activity finishes right after
            // starting it.
            viewModel.getCreateNewContactIntent()
                    .subscribe { intent ->
                        startActivity(intent)
                        finish()
                    }.addTo(disposables)
        }
        addTopButton(
                R.drawable.ic_group,
                R.string.colleague_group_title,
                R.string.colleague_group_description
        ) {
            viewModel.postMode(ComposeMode.NEW_GROUP)
        }
        // The announcement button is added at most once, the first time premium is reported as
        // true. Because of this it always comes after the group button.
        viewModel.isPremium()
                .filter { it }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    addTopButton(
                            R.drawable.ic_horn,
                            R.string.announcement,
                            R.string.pre_built_lists
                    ) {
                        startAnnouncements()
                    }
                }
                .addTo(disposables)

        viewModel.observeInputPrefix()
                .compose(TextResComposer(binding.chipsInputPrefix))
                .subscribe()
                .addTo(disposables)
    }

    /**
     * Inflates a labeled contact row and styles it as an action: an accent-tinted oval with a
     * white centred icon, no label and no online indicator. The description line is hidden when
     * descriptionRes is null. The row is added to container, which defaults to the top buttons
     * container.
     */
    private fun addTopButton(
            @DrawableRes iconRes: Int,
            @StringRes titleRes: Int,
            @StringRes descriptionRes: Int?,
            container: ViewGroup = binding.topButtonsContainer,
            action: () -> Unit
    ) {
        // This local binding shadows the activity's binding, so from here on binding means the new
        // row.
        val binding = ItemContactLabeledBinding.inflate(layoutInflater, container, false)
        binding.avatarContainer.avatar.apply {
            setImageResource(iconRes)
            scaleType = ImageView.ScaleType.CENTER
        }
        binding.avatarContainer.avatar.setBackgroundResource(R.drawable.bg_oval)
        setImageTintColorRes(binding.avatarContainer.avatar, R.color.white)
        setBackgroundTintColorRes(binding.avatarContainer.avatar, R.color.colorAccent)
        binding.nameTextView.setText(titleRes)
        if (descriptionRes != null) {
            binding.specialtyTextView.setText(descriptionRes)
            binding.specialtyTextView.visibility = View.VISIBLE
        } else {
            binding.specialtyTextView.visibility = View.GONE
        }
        binding.label.visibility = View.GONE
        binding.avatarContainer.onlineIndicator.visibility = View.GONE

        binding.setOnClickListener { action() }
        container.addView(binding.root)

        // activityIndicator drives ClickableComposer, which sets whether the row can be clicked.
        viewModel.activityIndicator
                .compose(ClickableComposer(binding.root, true))
                .subscribe()
                .addTo(disposables)
    }

    private fun startAnnouncements() {
        // Starts the announcement groups screen with the shared content taken from this intent. If
        // it returns successfully, this screen closes as well.
        activityResult.start(
                AnnouncementGroupsActivity.newIntent(
                        this,
                        viewModel.getSharedContent(intent)
                )
        )
                .doOnSuccess { finish() }
                .subscribe()
                .addTo(disposables)
    }

    override fun setupChipsInput() {
        super.setupChipsInput()
        // Keeps the chips in step with the selection: chips whose contact is no longer selected
        // are removed, and selected contacts without a chip get one. Every chip is assumed to be a
        // ContactChip.
        viewModel.selectedContacts
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { selectedContacts ->
                    binding.chipsInput.selectedChipList
                            .filter { (it as ContactChip).contact !in selectedContacts }
                            .forEach { binding.chipsInput.removeChip(it) }

                    selectedContacts.forEach { contact ->
                        if (binding.chipsInput.selectedChipList
                                        .firstOrNull { (it as ContactChip).contact == contact } == null) {
                            binding.chipsInput.addChip(ContactChip(contact))
                        }
                    }
                }.addTo(disposables)
        binding.chipsInput.addChipsListener(object : com.pchmn.materialchips.ChipsInput.ChipsListener {
            override fun onChipAdded(chip: ChipInterface?, newSize: Int) {}
            // Removing a chip in the UI removes its contact from the view model's selection. Added
            // chips need no handling because they come from the selection or from startChat.
            override fun onChipRemoved(chip: ChipInterface?, newSize: Int) {
                viewModel.removeSelectedContact((chip as ContactChip).contact)
            }
            override fun onTextChanged(text: CharSequence?) {}
        })
    }

    /**
     * Passed to observeContacts as the row callback. It shows the contact as a chip, then opens
     * the chat once the view model creates it.
     */
    fun startChat(contact: Contact) {
        binding.chipsInput.addChip(ContactChip(contact))
        viewModel.startChat(contact, errorHandler)
                .subscribe() {
                    startChatActivity(it.chatId)
                }
                .addTo(disposables)
    }

    override fun onBackPressed() {
        // When a discard warning applies, a dialog asks first. Only the Discard button goes back,
        // and Cancel just closes the dialog.
        if (viewModel.showDiscardWarning) {
            MaterialAlertDialogBuilder(ContextThemeWrapper(this, R.style.AppTheme))
                    .setTitle(R.string.group_chat_compose_discard_title)
                    .setMessage(R.string.group_chat_compose_discard_message)
                    .setPositiveButton(R.string.discard) { _, _ -> goBack() }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
        } else {
            goBack()
        }
    }

    private fun goBack() {
        // postPreviousMode returns false when there is no earlier mode to go back to. Only then
        // does the default back handling run.
        if (!viewModel.postPreviousMode()) {
            super.onBackPressed()
        }
    }
}
