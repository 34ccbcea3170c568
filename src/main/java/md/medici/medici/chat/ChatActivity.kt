/*
 * Binds a ChatViewModel to the chat screen through RxJava streams. initView inflates the input
 * bar, starts loading the chat, then runs the setup methods in a fixed order. Each setup method
 * moves view-model streams onto the main thread, writes them into views, and adds every
 * subscription to `disposables`, which onDestroy disposes. User actions (send, attachment options,
 * call and billing buttons) go back to the view model, or start other screens through
 * `activityResult`, whose results drive further chains such as ending and billing a consult.
 * Scrolling is reported back as visible message positions, and `shouldScrollToLastPosition` and
 * `menuVisibility` are state shared with the input helpers built from `this`.
 */
package md.medici.medici.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.call.Call
import md.medici.medici.chat.missingInfo.MissingInfoActivity
import md.medici.medici.chat.composeNew.ComposeNewMessageActivity
import md.medici.medici.data.dto.CallRoom
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.Document
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.SharedContent
import md.medici.medici.data.dto.chat.ChatAnnouncementData
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.consultationId
import md.medici.medici.databinding.ActivityChatBinding
import md.medici.medici.databinding.LayoutChatInputBinding
import md.medici.medici.databinding.ViewChatInputBannerBinding
import md.medici.medici.main.documentPreview.DocumentPreviewActivity
import md.medici.medici.main.documentPreview.DocumentPreviewOptions
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.medici.main.endConsult.EndConsultDialogAction
import md.medici.medici.main.endConsult.EndConsultDialogResult
import md.medici.medici.main.ePrescription.PrescriptionActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.main.referral.ReferralActivity
import md.medici.medici.main.settings.files.FilesActivity
import md.medici.medici.main.settings.files.FilesViewMode
import md.medici.medici.picker.BottomSheetPicker
import md.medici.medici.picker.CameraPicker
import md.medici.medici.resultDialog.ResultDialog
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.FilesChooser
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.getDeviceBrowserIntent
import md.medici.medici.utils.extensions.toggle
import md.medici.medici.utils.extensions.useDosespot
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ComposeAttachmentAdapterModel
import md.medici.medici.utils.recyclerView.ComposeAttachmentItemLayout
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.recyclerView.models.AttachmentOptionAdapterModel
import md.medici.medici.utils.recyclerView.models.AttachmentOptionLayout
import md.medici.medici.utils.recyclerView.models.AttachmentOptionListener
import md.medici.medici.utils.recyclerView.models.AttachmentOptionViewModel
import md.medici.medici.utils.rx.TitleComposer
import md.medici.medici.utils.rx.VisibilityComposer

/**
 * The chat screen: the paged messages of one chat, the input bar with its attachments, the
 * participant in the toolbar, the call and SMS headers, and the consult actions (end and bill,
 * e-prescribe, referral) a practitioner runs from the attachment options.
 */
class ChatActivity :
    MediciActivity<ActivityChatBinding, ChatViewModel>(ChatViewModel::class.java, ActivityChatInflater),
    ChatListener, AttachmentOptionListener, HasProgressView {

    /**
     * Keys for the extras that newIntent writes and that initView and useSharedContent read back;
     * both sides must use the same constants.
     */
    companion object {
        private const val EXTRA_CHAT_ID = "EXTRA_CHAT_ID"
        private const val EXTRA_SHARED_CONTENT = "EXTRA_SHARED_CONTENT"
        private const val EXTRA_ANNOUNCEMENT_DATA = "EXTRA_ANNOUNCEMENT_DATA"

        /**
         * The chat id is always put. The shared content and announcement are put only when
         * non-null, so a plain `newIntent(context, id)` carries just the id.
         */
        fun newIntent(
            context: Context,
            chatId: String,
            sharedContent: SharedContent? = null,
            announcementData: ChatAnnouncementData? = null
        ): Intent = Intent(context, ChatActivity::class.java)
            .putExtra(EXTRA_CHAT_ID, chatId)
            .apply {
                // When no shared content is given the extra is absent, so useSharedContent gets
                // null from getParcelableExtra and returns at once.
                sharedContent?.let { putExtra(EXTRA_SHARED_CONTENT, it) }
                announcementData?.let { putExtra(EXTRA_ANNOUNCEMENT_DATA, it) }
            }
    }

    /**
     * Read on first access, which is in initView. The `!!` makes an intent built without
     * EXTRA_CHAT_ID throw there, so callers must start this screen through newIntent.
     */
    val chatId: String by lazy { intent.getStringExtra(EXTRA_CHAT_ID)!! }

    /** Set before sending, so the list jumps to the new message once it appears. */
    var shouldScrollToLastPosition = true

    /** Whether the attachment options are shown above the input bar. */
    val menuVisibility: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Assigned in initView before setupInput runs. Any access before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var input: LayoutChatInputBinding
    /**
     * Receives the paged messages from observeMessages in setupMessages and carries the
     * sticky-header decoration set there.
     */
    private val adapter = ChatAdapter(ChatMessageLayout.Companion::inflate)
    /**
     * Lists the attachment options. It is attached to binding.attachmentsRecyclerView in
     * setupAttachmentOptions and refilled whenever the option inputs change.
     */
    private val optionsAdapter = MediciAdapter<AttachmentOptionLayout>(AttachmentOptionLayoutInflater(AttachmentOptionLayout))
    /**
     * Shows the files attached to the draft in the input bar's attachment strip. Each emission of
     * viewModel.attachments replaces its model.
     */
    private val attachmentsAdapter = MediciAdapter<ComposeAttachmentItemLayout>(ComposeAttachmentItemLayout.Companion::inflate)
    /**
     * Lazy because it is built with `this`; it is first touched in setupToolbar, and its
     * itemClicks join the header-click merge there.
     */
    private val descriptionAdapter by lazy { ToolbarDescriptionAdapter(this) }
    // the messages come newest first: the list is laid out from the bottom, the newest at position 0
    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, true) }
    /**
     * Replaced each time the menu is created, so it always holds the items of the current menu
     * instance.
     */
    private var callMenuItems: List<MenuItem> = emptyList()
    /**
     * Caches the latest call visibility so onCreateOptionsMenu, which runs synchronously after
     * invalidateOptionsMenu, can read it. The default of false keeps the call items hidden until
     * the view model reports otherwise.
     */
    private val callVisible = BehaviorSubject.createDefault(false)
    /**
     * Set on the first call to useSharedContent so a repeated call does not put the shared text in
     * again or attach the same files twice.
     */
    private var sharedContentUsed = false

    /**
     * Exposes the activity, the view model's files tracker and the progress overlay to the
     * ChatListener and HasProgressView contracts.
     */
    override val context: Context get() = this
    override val filesTracker: ChatFilesTracker get() = viewModel.filesTracker
    /**
     * The overlay that activityIndicator toggles in initView.
     */
    override val progressView: View get() = binding.progressBarContainer.root

    /**
     * Order matters here. The input layout must be inflated before setupInput reads `input`. The
     * announcement extra reaches the view model before the chat loads. useSharedContent runs last,
     * so the message and attachment observers already exist when it pushes values.
     */
    override fun initView() {
        configureToolbar(binding.toolbar)
        // Inflated straight into bottomBar, so hiding bottomBar for a non-member (setupInput)
        // hides the whole input.
        input = LayoutChatInputBinding.inflate(layoutInflater, binding.bottomBar, true)
        (intent.getSerializableExtra(EXTRA_ANNOUNCEMENT_DATA) as? ChatAnnouncementData)?.let(viewModel::refreshAnnouncementData)

        // Both streams are subscribed only for their side effects on the view model. reloadChat
        // reports its errors through errorHandler.
        viewModel.loadChat(chatId).subscribe().addTo(disposables)
        viewModel.reloadChat(chatId, errorHandler).subscribe().addTo(disposables)
        // Translations for this chat are loaded up front so getTranslation can answer when rows
        // bind.
        viewModel.loadTranslations(chatId)

        // Shows the progress overlay while the view model reports work in progress.
        viewModel.activityIndicator
            .compose(VisibilityComposer(progressView, View.INVISIBLE))
            .subscribe()
            .addTo(disposables)

        // Each setup method only subscribes streams and listeners; useSharedContent is the one
        // step that pushes values.
        setupToolbar()
        setupMessages()
        setupInput()
        setupAttachmentOptions()
        setupHeaders()
        setupTooltips()
        useSharedContent()
    }

    /**
     * Disposing here stops every subscription in the activity, so no callback writes to views
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    //region Toolbar
    private fun setupToolbar() {
        // The pager shows the chat descriptions under the title; its items also emit clicks used
        // below.
        binding.descriptionViewPager.adapter = descriptionAdapter

        // The chat title is written into the participant name view by TitleComposer.
        viewModel.chatTitle
            .compose(TitleComposer(binding.participantNameTextView))
            .subscribe()
            .addTo(disposables)

        // The descriptions arrive as a collection and are copied to a list for the adapter.
        viewModel.chatDescriptions
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { descriptionAdapter.setData(it.toList()) }
            .addTo(disposables)

        // Empty URLs are dropped, so loadAvatar is only called with a non-empty address and the
        // previous avatar stays.
        viewModel.participantAvatarUrl
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadAvatar(binding.avatarImageView, it) }
            .addTo(disposables)

        // Shows or hides the avatar as the view model decides.
        viewModel.showParticipantAvatar
            .compose(VisibilityComposer(binding.avatarImageView))
            .subscribe()
            .addTo(disposables)

        // Unknown availability hides the dot; known availability colours it.
        viewModel.participantAvailable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty Optional hides the dot. A present value shows it.
                binding.availabilityIndicator.visibility = if (it.isPresent) View.VISIBLE else View.GONE
                // For example, a present true colours the dot green; a present false, or the empty
                // case, sets gray.
                binding.availabilityIndicator.setBackgroundResource(if (it.value == true) R.color.green else R.color.gray)
            }
            .addTo(disposables)

        // The disclosure button is shown only when the view model allows it, and it shares the
        // header click handling below.
        viewModel.showDisclosure
            .compose(VisibilityComposer(binding.disclosureButton))
            .subscribe()
            .addTo(disposables)

        // The warning icon follows the payment-warning stream; its tooltip anchors to the same
        // view in setupTooltips.
        viewModel.observePaymentWarning()
            .compose(VisibilityComposer(binding.warningImageView))
            .subscribe()
            .addTo(disposables)

        // The value is stored before invalidateOptionsMenu, because the rebuilt menu reads
        // callVisible while it is created.
        viewModel.callVisible
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callVisible.onNext(it)
                invalidateOptionsMenu()
            }
            .addTo(disposables)

        // Tapping the participant opens the profile, or the group details for a group.
        Observable.merge(
            listOf(binding.participantNameTextView, binding.avatarImageView, binding.disclosureButton).map { view ->
                Observable.create<Unit> { emitter -> view.setOnClickListener { emitter.onNext(Unit) } }
            } + descriptionAdapter.itemClicks
        )
            .switchMap { viewModel.takeHeaderClickIntent(this) }
            .filter { it.isPresent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startActivity(it.get()) }
            .addTo(disposables)
    }

    /**
     * The items are looked up again on every creation. A null cached value counts as false, so
     * both call items stay hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.toolbar_chat, menu)
        callMenuItems = listOf(menu.findItem(R.id.action_audio_call), menu.findItem(R.id.action_video_call))
        callMenuItems.forEach { it.isVisible = callVisible.value == true }
        return true
    }

    /**
     * Both call items go to startCall, audio or video. `.let { true }` reports the item as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_audio_call -> startCall(false).let { true }
        R.id.action_video_call -> startCall(true).let { true }
        else -> super.onOptionsItemSelected(item)
    }
    //endregion

    //region Messages
    private fun setupMessages() {
        // The reversed layout manager puts position 0, the newest message, at the bottom.
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // With no item animator, submitted pages and rebound rows change in place without change
        // animations.
        binding.recyclerView.itemAnimator = null
        // The same decoration instance is kept on the adapter and added to the list, so both refer
        // to one object.
        adapter.headersDecoration = StickyRecyclerHeadersDecoration(adapter)
        binding.recyclerView.addItemDecoration(adapter.headersDecoration)

        // Each emission is a new page set handed to the paging adapter.
        viewModel.observeMessages(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.submitData(it) }
            .addTo(disposables)

        // Runs on adapter data changes. While the flag is set and rows exist, it scrolls to
        // position 0 (the newest) once and clears the flag. The flag starts true, so the first
        // load shows the end of the chat; later loads move the list only after something sets the
        // flag again.
        RecyclerViewDataObserver.registerAdapter(this, adapter) {
            if (shouldScrollToLastPosition && adapter.itemCount > 0) {
                binding.recyclerView.scrollToPosition(0)
                shouldScrollToLastPosition = false
            }
        }

        // Every scroll reports the visible range to the view model.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = postVisiblePositions()
        })
        // rows bound in place of placeholders change what is shown without a scroll
        binding.recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> postVisiblePositions() }

        // Loads the latest page. Errors go to errorHandler and the stream completes instead of
        // failing.
        viewModel.loadLatestMessages().catchErrorJustComplete(errorHandler).subscribe().addTo(disposables)
        // Consumes the positions posted by postVisiblePositions.
        viewModel.listenToScroll(errorHandler).subscribe().addTo(disposables)
        // These subscriptions return disposables directly and live until onDestroy, like the rest.
        viewModel.markAsRead().addTo(disposables)
        viewModel.removeChatNotifications().addTo(disposables)
        viewModel.subscribeForReconnects(errorHandler).addTo(disposables)
        // Joining, auto-translation and new-message translation run in the background for the
        // activity's lifetime, reporting errors through errorHandler.
        viewModel.subscribeForJoiningTheChat(errorHandler).addTo(disposables)
        viewModel.subscribeForAutoTranslate(errorHandler).addTo(disposables)
        viewModel.subscribeForNewMessagesAutoTranslation(errorHandler).addTo(disposables)

        // A new message from someone else follows the list only while the end of the list is shown.
        viewModel.observeIncomingMessageSignal()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (!binding.recyclerView.canScrollVertically(1)) shouldScrollToLastPosition = true }
            .addTo(disposables)

        // The unread bar shows how many messages are below the read position; a tap jumps to the end.
        viewModel.observeUnreadCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // For example, 3 unread shows the bar reading "3"; 0 hides it.
                binding.unreadMessagesBar.visibility = if (it > 0) View.VISIBLE else View.GONE
                binding.unreadMessagesValue.text = it.toString()
            }
            .addTo(disposables)
        // Position 0 is the newest message in the reversed list.
        binding.unreadMessagesBar.setOnClickListener { binding.recyclerView.scrollToPosition(0) }

        // A remote video of a running call is shown over the messages.
        viewModel.observeRemoteVideoView()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { optional ->
                binding.previewContainer.removeAllViews()
                // The container is emptied first so only one video is shown. The view is detached
                // from any previous parent because Android refuses to add a view that still has a
                // parent.
                optional.value?.let { view ->
                    (view.parent as? ViewGroup)?.removeView(view)
                    binding.previewContainer.addView(view)
                }
                // An empty Optional hides the card, after the container was emptied above.
                binding.previewCardView.visibility = if (optional.isPresent) View.VISIBLE else View.GONE
            }
            .addTo(disposables)
    }

    /**
     * Reports the visible range in two forms: the raw adapter index, and the chat-message
     * positions of the newest and oldest rows shown. For example, with rows 0 to 7 visible, bottom
     * is 0 and top is 7.
     */
    private fun postVisiblePositions() {
        // bottom: the newest shown; top: the oldest shown
        val bottom = layoutManager.findFirstVisibleItemPosition()
        val top = layoutManager.findLastVisibleItemPosition()
        // An empty list or no layout yet gives -1, and nothing is posted.
        if (bottom < 0) return
        // The raw adapter index of the newest visible row is stored as is, even when that row is
        // not a chat message.
        viewModel.firstVisibleAdapterPosition = bottom
        // Rows with no chat-message position give null, and that side is not posted.
        adapter.getChatMessagePositionAt(top)?.let(viewModel::postFirstVisiblePosition)
        adapter.getChatMessagePositionAt(bottom)?.let(viewModel::postLastVisiblePosition)
    }
    //endregion

    //region Input
    private fun setupInput() {
        // Pushes the draft from the view model into the edit text. The filter skips equal text, so
        // setText does not reset the cursor or echo the same value back through the watcher.
        viewModel.message
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it != input.messageEditText.text.toString() }
            .subscribe { input.messageEditText.setText(it) }
            .addTo(disposables)
        // The text watcher mirrors edits into viewModel.message. Together with the filter above it
        // forms a two-way binding that does not loop.
        input.messageEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: android.text.Editable?) {
                // setText above triggers this callback with the same string. The equality check
                // stops that value from being emitted again.
                if (viewModel.message.value != s.toString()) viewModel.message.onNext(s.toString())
            }
        })

        // Send is offered once there is text or a file to send.
        Observables.combineLatest(viewModel.message, viewModel.attachments) { text, files -> text.isNotBlank() || files.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { input.sendMessageButton.isEnabled = it }
            .addTo(disposables)

        // Each tap builds a fresh action object from `this`. Those objects use the activity's
        // shared state, such as menuVisibility and shouldScrollToLastPosition.
        input.sendMessageButton.setOnClickListener { ChatInputSendAction(this).invoke() }
        input.addButton.setOnClickListener { ChatInputMenuToggle(this).invoke() }
        input.scheduleButton.setOnClickListener { ChatInputScheduledMessageAction(this).invoke() }

        // This list shows the attachment options (optionsAdapter is set on it in
        // setupAttachmentOptions), laid out horizontally.
        binding.attachmentsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        input.attachmentsBar.attachmentsList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        input.attachmentsBar.attachmentsList.adapter = attachmentsAdapter
        // One remover is shared by every model built below.
        val removeAttachment = RemoveAttachmentFunction(viewModel)
        viewModel.attachments
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { files ->
                attachmentsAdapter.update(ComposeAttachmentAdapterModel(this, files, removeAttachment))
                // The strip is shown only while at least one file is attached.
                input.attachmentsBar.root.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
            }
            .addTo(disposables)

        // A user who is no longer a member reads the chat but cannot write in it.
        viewModel.observeIsMember()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isMember ->
                binding.bottomBar.visibility = if (isMember) View.VISIBLE else View.GONE
                // The secondary bar is cleared on every emission so banners do not stack when
                // membership changes several times.
                binding.secondaryBar.removeAllViews()
                if (!isMember) {
                    // For a non-member, the banner with the not-a-member text is inflated into the
                    // cleared bar.
                    ViewChatInputBannerBinding.inflate(layoutInflater, binding.secondaryBar, true)
                        .blockingBanner.setText(R.string.not_a_member)
                    // The input is hidden, so the attachment options are closed too.
                    menuVisibility.onNext(false)
                }
                // The secondary bar is visible only while the banner is in use.
                binding.secondaryBar.visibility = if (isMember) View.GONE else View.VISIBLE
            }
            .addTo(disposables)
    }

    /**
     * Shared text replaces the draft through viewModel.message, which the edit text then shows;
     * each shared file is attached as if picked.
     */
    private fun useSharedContent() {
        if (sharedContentUsed) return
        sharedContentUsed = true
        // Without the extra there is nothing to use, and the flag above still stays set.
        val shared = intent.getParcelableExtra<SharedContent>(EXTRA_SHARED_CONTENT) ?: return
        shared.text?.let { viewModel.message.onNext(it) }
        shared.files.forEach(viewModel::attachFile)
    }
    //endregion

    //region Attachment options
    private fun setupAttachmentOptions() {
        // The options card opens and closes with menuVisibility.
        binding.attachmentsRecyclerView.adapter = optionsAdapter
        menuVisibility
            .compose(VisibilityComposer(binding.attachmentsCardView))
            .subscribe()
            .addTo(disposables)

        // combineLatest emits only after all six inputs have emitted once. startWith(false) lets
        // the options appear before prescription availability is known. The options are rebuilt
        // whenever any input changes.
        Observables.combineLatest(
            viewModel.observeChat(),
            viewModel.smsOnlyMode,
            viewModel.observeEndConsultFree(),
            viewModel.getPrescriptionAvailability(errorHandler).startWith(false),
            viewModel.messageDestinationType,
            viewModel.observeCountry()
        ) { chat, smsOnly, free, prescription, destination, country ->
            ChatAttachmentOptionsFactory(chat, smsOnly, viewModel.currentUserId, free, prescription, destination, country).create()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { optionsAdapter.update(AttachmentOptionAdapterModel(it, this)) }
            .addTo(disposables)
    }

    /**
     * The options card is closed before any option runs. EPrescribeInactive is shown but does
     * nothing.
     */
    override fun onAttachmentOptionSelected(option: AttachmentOptionViewModel) {
        menuVisibility.onNext(false)
        when (option) {
            is AttachmentOptionViewModel.File -> attach(FilesChooser(this).show(true))
            is AttachmentOptionViewModel.Gallery -> attach(FilesChooser(this).show(true, "image/*", "video/*"))
            is AttachmentOptionViewModel.Camera -> attach(CameraPicker(this).show())
            is AttachmentOptionViewModel.MediciFiles -> pickMediciFiles()
            is AttachmentOptionViewModel.EPrescribe -> openEPrescribe()
            is AttachmentOptionViewModel.EPrescribeInactive -> Unit
            is AttachmentOptionViewModel.ERefer -> openReferral()
            is AttachmentOptionViewModel.EndAndBill -> {
                // The click is logged first, then the same flow as the billing sheet's end action
                // runs.
                viewModel.logEndConsultClicked()
                endConsult()
            }
        }
    }

    /**
     * Each picked file is attached to the draft on the main thread. A picker error is reported and
     * the stream completes, so already attached files stay.
     */
    private fun attach(files: Observable<FileMeta>) {
        files.catchErrorJustComplete(errorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewModel::attachFile)
            .addTo(disposables)
    }

    /** Documents already stored with the app are sent as they are, without another upload. */
    private fun pickMediciFiles() {
        // The files screen opens in chooser mode. A result that fails the predicate ends the
        // chain, and the chosen documents are split into single items.
        activityResult
            .start(Intent(this, FilesActivity::class.java).putExtra("FilesViewMode", FilesViewMode.CHOOSER))
            .filter(MediciFileResultPredicate<Array<Document>>())
            .map(MediciFileResultMapper<Array<Document>, Unit>())
            .flatMapObservable { Observable.fromArray(*it) }
            .doOnNext { shouldScrollToLastPosition = true }
            .flatMap { viewModel.uploadDocument(it).catchErrorJustComplete(errorHandler) }
            .subscribe()
            .addTo(disposables)
    }
    //endregion

    //region Headers
    private fun setupHeaders() {
        val callControl = binding.callControl
        // The call-control header and its add-colleague and billing buttons each follow their own
        // view-model stream.
        viewModel.observeShowCallControlHeader()
            .compose(VisibilityComposer(callControl.root))
            .subscribe()
            .addTo(disposables)
        viewModel.observeShowAddColleagueButton()
            .compose(VisibilityComposer(callControl.addColleagueButton))
            .subscribe()
            .addTo(disposables)
        viewModel.observeEndBillAvailable()
            .compose(VisibilityComposer(callControl.billingButton))
            .subscribe()
            .addTo(disposables)
        // The header's buttons start the same call flow as the toolbar items.
        callControl.audioCallButton.setOnClickListener { startCall(false) }
        callControl.videoCallButton.setOnClickListener { startCall(true) }
        // Adding a colleague opens the compose screen for this chat id.
        callControl.addColleagueButton.setOnClickListener { startActivity(ComposeNewMessageActivity.newIntent(this, chatId)) }
        callControl.billingButton.setOnClickListener { showBillingOptions() }

        val smsChat = binding.smsChat
        // The waiting-room header follows its own stream; the fields inside it are filled below.
        viewModel.observeShowWaitingRoomHeader()
            .compose(VisibilityComposer(smsChat.root))
            .subscribe()
            .addTo(disposables)
        viewModel.observeWaitingRoomInviteLink()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { smsChat.inviteLinkTextView.text = it.value.orEmpty() }
            .addTo(disposables)
        viewModel.observeSmsNumber()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // For example, a present number is formatted through texts_from_number and shown;
                // an empty Optional hides the view.
                smsChat.smsNumberTextView.text = it.value?.let { number -> getString(R.string.texts_from_number, number) }
                smsChat.smsNumberTextView.visibility = if (it.isPresent) View.VISIBLE else View.GONE
            }
            .addTo(disposables)
        // Inverted, so the opted-out notice follows the opposite of the opted-in flag.
        viewModel.observeSmsSubscriptionOptedIn()
            .compose(VisibilityComposer(smsChat.optedOutTextView, invert = true))
            .subscribe()
            .addTo(disposables)
        viewModel.observeShowSmsChatAddColleagueButton()
            .compose(VisibilityComposer(smsChat.addColleagueButton))
            .subscribe()
            .addTo(disposables)
        smsChat.addColleagueButton.setOnClickListener { startActivity(ComposeNewMessageActivity.newIntent(this, chatId)) }
        smsChat.copyLinkButton.setOnClickListener {
            // The link is read from the current value. With no link yet, nothing is copied and no
            // snackbar appears.
            val link = viewModel.waitingRoomInviteLink.value?.value ?: return@setOnClickListener
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(link, link))
            // The link is used both as the clip label and as the clip text.
            Snackbar.make(binding.root, R.string.link_copied, Snackbar.LENGTH_SHORT).show()
        }
    }

    /** The bottom actions: end the consult, or change its rate where the practitioner may. */
    private fun showBillingOptions() {
        // take(1) uses only the current list of actions, so a later change does not reopen the
        // sheet.
        viewModel.logBillingOptionsButtonClicked()
        viewModel.chatBottomActions
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { BottomSheetPicker(this).show(R.string.billing, null, *it) }
            .subscribe { action ->
                when (action) {
                    // EndConsult runs the same logged flow as the EndAndBill option.
                    ChatBottomAction.EndConsult -> {
                        viewModel.logEndConsultClicked()
                        endConsult()
                    }
                    ChatBottomAction.UpdateRate -> {
                        viewModel.logUpdateRateClicked()
                        // The rate screen opens only if the intent is produced. Errors are
                        // reported and nothing opens.
                        viewModel.getUpdateConsultRateIntent()
                            .catchErrorJustComplete(errorHandler)
                            .subscribe { startActivity(it) }
                            .addTo(disposables)
                    }
                }
            }
            .addTo(disposables)
    }

    /**
     * Each emission of a tooltip stream opens a tooltip dialog anchored to the view it describes.
     * flatMap keeps the dialog's stream subscribed until it completes.
     */
    private fun setupTooltips() {
        viewModel.listenToResponseTimeTooltip()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { TooltipDialog(this, ResponseTimeTooltipViewModel(), binding.descriptionViewPager).toObservable() }
            .subscribe()
            .addTo(disposables)
        viewModel.listenToGroupSettingsTooltip()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { TooltipDialog(this, GroupSettingsTooltipViewModel(), binding.disclosureButton).toObservable() }
            .subscribe()
            .addTo(disposables)
        viewModel.listenToPaymentWarningTooltip()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { TooltipDialog(this, PaymentIssueTooltipViewModel(), binding.warningImageView).toObservable() }
            .subscribe()
            .addTo(disposables)
        viewModel.listenToCollabParticipantsTooltip()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The collab tooltip carries its hint text and anchors to the call header's
                // add-colleague button.
                TooltipDialog(this, CollabTooltipViewModel(Title.Resource(R.string.collab_add_participants_hint)), binding.callControl.addColleagueButton)
                    .toObservable()
            }
            .subscribe()
            .addTo(disposables)
    }
    //endregion

    //region Calls
    /** Payment and language are confirmed first; the call screen opens only once both pass. */
    private fun startCall(video: Boolean) {
        // Only the current modal properties are used. Values that CallModalComposer does not pass
        // never reach launchCall, and errors from either step are reported without ending the
        // screen.
        viewModel.callModalProperties
            .take(1)
            .compose(CallModalComposer(this))
            .flatMap { viewModel.launchCall(chatId, true, video) }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }
    //endregion

    //region Consult
    /**
     * Notes, codes and follow-up are collected by the end-consult screen; its summary is then sent
     * with the consultation, billed at its price unless the practitioner waives it.
     */
    private fun endConsult() {
        // One snapshot of the consultation is taken, then the end-consult screen opens. A result
        // that is not OK ends the chain silently.
        viewModel.getConsultation()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { consultation ->
                activityResult.start(EndConsultActivity.newIntent(this, chatId))
                    .filter { it.isOk() }
                    .map { it.data.getSerializableExtra("ConsultSummary") as ConsultSummary }
                    .toObservable()
                    .doOnNext { viewModel.consultSummary = it }
                    .flatMap { billConsult(consultation) }
            }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * A free consult ends without billing and then shows the free-ended dialog; `.map { }` turns
     * the dialog's result into Unit. A paid consult shows the price first. Only BillNow passes
     * true to endConsultation; any other dialog action ends it without billing.
     */
    private fun billConsult(consultation: Consultation): Observable<Unit> {
        if (consultation.isFree()) {
            return viewModel.endConsultation(consultation, false, errorHandler)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { ResultDialog(this, EndConsultDialogResult.FreeConsultEnded(this)).toObservable().map { } }
        }
        // The consultation's own pricing comes first, then the practitioner's. If neither has a
        // model, the price is empty.
        val price = consultation.pricingModel?.moneyString ?: consultation.practitioner.pricingModel?.moneyString.orEmpty()
        return ResultDialog(this, EndConsultDialogResult.ConsultEnded(this, price)).toObservable()
            .flatMap { action -> viewModel.endConsultation(consultation, action is EndConsultDialogAction.BillNow, errorHandler) }
    }

    /** After a prescription is sent, the practitioner may end the consult right away. */
    private fun offerEndConsult(consultation: Consultation, result: EndConsultDialogResult): Observable<Unit> =
        ResultDialog(this, result).toObservable()
            .flatMap { endConsultAfter(consultation, it) }

    /** End and bill, or end for free, go through the end-consult screen; keep chatting does nothing. */
    private fun endConsultAfter(consultation: Consultation, action: EndConsultDialogAction): Observable<Unit> {
        // Any other action, such as keep chatting, returns an empty stream and the chain completes
        // without opening anything.
        if (action !is EndConsultDialogAction.EndAndBill && action !is EndConsultDialogAction.FreeConsult) return Observable.empty()
        return activityResult.start(EndConsultActivity.newIntent(this, chatId))
            .filter { it.isOk() }
            .map { it.data.getSerializableExtra("ConsultSummary") as ConsultSummary }
            .toObservable()
            .doOnNext { viewModel.consultSummary = it }
            .flatMap { viewModel.endConsultation(consultation, action is EndConsultDialogAction.EndAndBill, errorHandler) }
    }

    /**
     * Countries with DoseSpot prescribe in its web page (after the patient's missing details are
     * filled in); elsewhere a photographed prescription is sent into the chat.
     */
    override fun openEPrescribe() {
        // The click is logged, then one country value picks the path.
        viewModel.logEPrescribeClicked()
        viewModel.observeCountry()
            .take(1)
            .flatMap { country ->
                if (country.useDosespot) {
                    // A false value stops the chain here, so DoseSpot does not open until the
                    // patient details are complete.
                    viewModel.isPatientFilledSettings()
                        .filter { it }
                        .flatMap { viewModel.getConsultation().take(1) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { consultation -> prescribeWithDosespot(consultation) }
                } else {
                    // Outside DoseSpot countries, the paper-prescription path runs with one
                    // consultation snapshot.
                    viewModel.getConsultation().take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { consultation -> sendPaperPrescription(consultation) }
                }
            }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Order: the view model is told DoseSpot starts, the prescription screen runs, and after it
     * returns with any result the stop call and the completion log follow. Then the end-consult
     * offer is shown.
     */
    private fun prescribeWithDosespot(consultation: Consultation): Observable<Unit> =
        viewModel.onStartDosespot(consultation.uid)
            .flatMap { activityResult.start(viewModel.getPrescriptionIntent(this, consultation.uid)).toObservable() }
            .flatMap { viewModel.onStopDosespot(consultation.uid) }
            .doOnNext { viewModel.logEPrescribeCompleted() }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { offerEndConsult(consultation, EndConsultDialogResult.PrescriptionSent(this, consultation.isFree())) }

    /**
     * A cancelled prescription screen ends the chain. An OK result must carry RESULT_META, or the
     * `!!` throws and the error goes to errorHandler.
     */
    private fun sendPaperPrescription(consultation: Consultation): Observable<Unit> =
        activityResult.start(Intent(this, PrescriptionActivity::class.java))
            .filter { it.isOk() }
            .map { it.data.getParcelableExtra<FileMeta>(PrescriptionActivity.RESULT_META)!! }
            .toObservable()
            .flatMap { viewModel.sendSouthAfricaPrescription(consultation.uid, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { offerEndConsult(consultation, EndConsultDialogResult.PrescriptionSent(this, consultation.isFree())) }

    /**
     * A cancelled referral screen ends the chain. An OK result carries the action chosen there,
     * which endConsultAfter handles like the post-prescription choice.
     */
    private fun openReferral() {
        viewModel.getConsultation()
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { consultation ->
                // The referral screen itself offers to end the consult once the letter is sent.
                activityResult.start(ReferralActivity.newInstance(this, consultation.uid, chatId))
                    .filter { it.isOk() }
                    .map { it.data.getSerializableExtra("EndConsultDialogAction") as EndConsultDialogAction }
                    .toObservable()
                    .flatMap { endConsultAfter(consultation, it) }
            }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }
    //endregion

    //region ChatListener
    override fun openChatDocument(chatMessage: ChatMessage, options: DocumentPreviewOptions?) {
        // The first loaded file opens in the preview with the given options. A load error is
        // reported and nothing opens.
        viewModel.loadDocumentFile(chatMessage)
            .take(1)
            .catchErrorJustComplete(errorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startActivity(DocumentPreviewActivity.newInstance(this, it, options)) }
            .addTo(disposables)
    }

    /**
     * A practitioner without a meeting room URL is filtered out, so nothing opens. The `!!` relies
     * on that filter.
     */
    override fun launchWaitingRoomWebview(practitionerID: String, callRoom: CallRoom) {
        viewModel.getPractitioner(practitionerID)
            .take(1)
            .filter { it.meetingRoomUrl != null }
            .map { viewModel.getWaitingRoomIntent(it.meetingRoomUrl!!, callRoom) }
            .catchErrorJustComplete(errorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startActivity(it) }
            .addTo(disposables)
    }

    override fun resendMessage(chatMessage: ChatMessage) {
        // The resend result is not used further; failures go to errorHandler.
        viewModel.resendMessage(chatMessage).catchErrorJustComplete(errorHandler).subscribe().addTo(disposables)
    }

    /**
     * Hands the view model's stream straight back to the caller.
     */
    override fun loadDocumentFile(chatMessage: ChatMessage): Observable<FileMeta> = viewModel.loadDocumentFile(chatMessage)

    /**
     * Prescription and e-referral previews both open through openChatDocument without preview
     * options.
     */
    override fun openPrescriptionPreview(chatMessage: ChatMessage) = openChatDocument(chatMessage)

    override fun openEReferralPreview(chatMessage: ChatMessage) = openChatDocument(chatMessage)

    override fun openAnnouncement(chatMessage: ChatMessage) {
        // A message with no announcement content does nothing.
        val data = chatMessage.message.content.announcement ?: return
        viewModel.getChatAnnouncementIntent(this, data)
            .catchErrorJustComplete(errorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startActivity(it) }
            .addTo(disposables)
    }

    override fun openMissingInfo() {
        // With no main participant, the missing-info screen is not opened.
        val patient = viewModel.mainParticipant ?: return
        startActivity(MissingInfoActivity.newIntent(this, patient.userId))
    }

    override fun openConsultSummary(chatMessage: ChatMessage) {
        // A message without a consultation id does nothing. Otherwise the first loaded
        // consultation opens in the consult-summary container.
        val consultationId = chatMessage.consultationId ?: return
        viewModel.loadConsultation(consultationId)
            .take(1)
            .catchErrorJustComplete(errorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { FragmentContainerActivityStartItem.CONSULT_SUMMARY.startActivity(this, it) }
            .addTo(disposables)
    }

    /** After a few translations the practitioner is asked whether to translate every chat. */
    override fun toggleTranslation(chatMessage: ChatMessage, language: Language) {
        // Evaluated before toggling, so the decision reflects the state before this translation is
        // applied.
        val ask = viewModel.needToAskForAutoTranslation(chatMessage, language)
        viewModel.toggleTranslation(chatMessage, language)
        if (!ask) return
        // Yes turns on auto-translation through the view model; No records the dismissal.
        AlertDialog.Builder(this)
            .setTitle(R.string.chat_translation)
            .setMessage(R.string.auto_translate_question)
            .setPositiveButton(R.string.yes) { _, _ ->
                viewModel.onAutoTranslationConfirmed().catchErrorJustComplete(errorHandler).subscribe().addTo(disposables)
            }
            .setNegativeButton(R.string.no) { _, _ -> viewModel.onAutoTranslationDismissed() }
            .show()
    }

    override fun getTranslation(chatMessage: ChatMessage, language: Language): MessageTranslation =
        viewModel.getTranslation(chatMessage, language)

    /**
     * Returns null when the view model knows no active call for the session id.
     */
    override fun findActiveCall(sessionId: String): Call? = viewModel.findActiveCall(sessionId)

    override fun openLearnMore(learnMore: String) {
        // If no browser intent can be built for the URI, nothing opens.
        getDeviceBrowserIntent(Uri.parse(learnMore))?.let(::startActivity)
    }

    override fun openUpdatePayment() {
        // The dialog's subscription is added to disposables, so it ends with the activity.
        PaymentRequiredDialog(this).show(activityResult).addTo(disposables)
    }
    //endregion
}
