/*
 * Shows and edits the details of one group chat. initView asks the view model to load and observe
 * the chat, then links view-model streams to the member list and to the visibility, enabled state,
 * checked state and text of the layout's views. Button clicks go through clicksOnce streams into
 * confirmation dialogs or pickers, then into view-model calls. Delete, remove-all and leave send
 * back a result Intent with the ChatAction and finish the activity. Member taps go to
 * onChatParticipantClicked, where admins get extra options, and subscriptions are kept in
 * disposables.
 */
package md.medici.medici.chat.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.chat.ChatAction
import md.medici.medici.chat.composeNew.ComposeNewMessageActivity
import md.medici.medici.chat.contacts.GroupMemberItemLayout
import md.medici.medici.chat.contacts.GroupMembersAdapterModel
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.databinding.FragmentGroupDetailsBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.picker.DialogPicker
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.isDate
import md.medici.medici.utils.extensions.profileIntent
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.toggle
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.CheckedComposer
import md.medici.medici.utils.rx.ClickableComposer
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.TextResComposer
import md.medici.medici.utils.rx.VisibilityComposer

class GroupDetailsFragment : MediciFragment<FragmentGroupDetailsBinding, GroupDetailsViewModel>(GroupDetailsViewModel::class.java, FragmentGroupDetailsBinding::inflate), Titled, ClosableFragment {
    companion object {
        /**
         * Bundle key under which newInstance stores the chat id and chatId reads it back.
         */
        private const val CHAT_ID = "CHAT_ID"

        /**
         * Creates the fragment with the chat id in its arguments; chatId's lazy getter depends on
         * this bundle being present.
         */
        fun newInstance(chatId: String) = GroupDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(CHAT_ID, chatId)
            }
        }
    }

    /**
     * Dynamic title whose resource is pushed later through title.subject when observeResources
     * emits.
     */
    override val title = Title.DynamicResource()

    /**
     * Read on first use; both !! throw if the fragment was created without newInstance or the id
     * is missing.
     */
    private val chatId by lazy { arguments!!.getString(CHAT_ID)!! }

    /**
     * Lazy so that context is read on first access, when the fragment is attached; it adds itself
     * to disposables when created.
     */
    private val progressIndicator: ProgressIndicator by lazy {
        ProgressIndicator(context!!).apply { addTo(disposables) }
    }

    /**
     * One adapter per fragment; its rows are replaced as a whole from the combineLatest model
     * built in initView.
     */
    private val adapter = MediciAdapter<GroupMemberItemLayout>(GroupMemberItemLayout.Companion::inflate)

// ANDROID

    override fun initView() {
        // loadChat returns a stream that does nothing until subscribed, while observeChat hands
        // back a disposable directly; both are tied to disposables.
        viewModel.loadChat(chatId, errorHandler).subscribe().addTo(disposables)
        viewModel.observeChat(chatId, errorHandler).addTo(disposables)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Shows or hides progress as activityIndicator emits; the indicator was put in disposables
        // by its lazy initializer.
        viewModel.activityIndicator.subscribe(progressIndicator)


        // combineLatest emits only after all five streams have emitted once, then rebuilds the
        // whole adapter model on any change; the !! on currentUserId throws if no user is set at
        // that point.
        Observable.combineLatest(
                viewModel.contacts,
                viewModel.chat,
                viewModel.avatars,
                viewModel.expanded,
                viewModel.isOnline
        ) { contacts, chat, avatars, expanded, isOnline ->
            GroupMembersAdapterModel(
                    context = context!!,
                    contacts = contacts,
                    chat = chat,
                    avatars = avatars,
                    expanded = expanded,
                    currentUserId = viewModel.currentUserId!!,
                    isOnline = isOnline.value,
                    onClick = this@GroupDetailsFragment::onChatParticipantClicked
            )
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { adapter.update(it) }
                .addTo(disposables)

        // Flipping expanded feeds both the member model above and the show-all label further down.
        binding.showAllMembers.clicksOnce()
                .subscribe { viewModel.expanded.toggle() }
                .addTo(disposables)

        // Both the add-name button and the name row open the rename screen. take(1) reads the
        // current chat once per click. A name like "Cardiology" is passed on, while an empty or
        // date-like name becomes "", so the editor starts blank.
        binding.addGroupName.clicksOnce()
                .mergeWith(binding.groupTextContainer.clicksOnce())
                .flatMap { viewModel.chat.take(1) }
                .map { if (it.name.isNotEmpty() && !it.name.isDate()) it.name else "" }
                .subscribe {
                    // Swaps this screen for the name editor inside fragment_container, keyed by
                    // the same chat id.
                    parentFragmentManager.replace(GroupNameFragment.newInstance(chatId, it), R.id.fragment_container)
                }
                .addTo(disposables)

        // The click maps to a fixed ChatAction, so the dialog's positive button can pass it on to
        // performAction unchanged.
        binding.deleteGroup.clicksOnce()
                .map { ChatAction.DELETE_CHAT }
                .subscribe {
                    // The dialog context is wrapped in AppTheme. Only the positive button acts,
                    // and the null cancel listener just closes the dialog.
                    MaterialAlertDialogBuilder(ContextThemeWrapper(context!!, R.style.AppTheme))
                            .setTitle(R.string.delete_your_group)
                            .setMessage(R.string.delete_your_group_message)
                            .setPositiveButton(R.string.delete) { _, _ ->
                                performAction(it)
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                }
                .addTo(disposables)

        // Same confirm-then-perform pattern as delete, with DELETE_ALL_MEMBERS and its own texts.
        binding.deleteAllMembers.clicksOnce()
                .map { ChatAction.DELETE_ALL_MEMBERS }
                .subscribe {
                    MaterialAlertDialogBuilder(ContextThemeWrapper(context!!, R.style.AppTheme))
                            .setTitle(R.string.delete_all_colleagues2)
                            .setMessage(R.string.delete_all_colleagues_message)
                            .setPositiveButton(R.string.remove) { _, _ ->
                                performAction(it)
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                }
                .addTo(disposables)

        // Same pattern with LEAVE_CHAT; performAction picks between a plain leave and an admin
        // handover.
        binding.leaveGroup.clicksOnce()
                .map { ChatAction.LEAVE_CHAT }
                .subscribe {
                    MaterialAlertDialogBuilder(ContextThemeWrapper(context!!, R.style.AppTheme))
                            .setTitle(R.string.leave_this_group)
                            .setMessage(R.string.leave_this_group_message)
                            .setPositiveButton(R.string.leave) { _, _ ->
                                performAction(it)
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                }
                .addTo(disposables)

        // take(1) reads the chat once per click so the click does not stay subscribed to chat
        // updates.
        binding.addNewMembers.clicksOnce()
                .flatMap { viewModel.chat.take(1) }
                .flatMap {
                    // A collegial chat asks whether to add people here or start a new
                    // conversation. Any other chat goes straight to the compose screen for this
                    // chat id.
                    if (it.isCollegial)
                        DialogPicker(context!!)
                                .show(
                                        R.string.add_new_members2,
                                        R.string.add_new_member_message,
                                        NewMembersOption.AddNewMembers(),
                                        NewMembersOption.CreateNew()
                                )
                                .map {
                                    // AddNewMembers opens compose bound to chatId, and CreateNew
                                    // opens it without an id, i.e. a new conversation.
                                    when (it) {
                                        is NewMembersOption.AddNewMembers ->
                                            ComposeNewMessageActivity.newIntent(context!!, chatId)
                                        is NewMembersOption.CreateNew ->
                                            ComposeNewMessageActivity.newIntent(context!!)
                                    }
                                }
                    else Observable.just(ComposeNewMessageActivity.newIntent(context!!, chatId))
                }
                .subscribe { startActivity(it) }
                .addTo(disposables)

        // The mute row appears only when the view model allows muting.
        viewModel.canMute
                .compose(VisibilityComposer(binding.muteSwitchContainer))
                .subscribe()
                .addTo(disposables)

        // The result of muteGroup is pushed back into muted, which drives the switch through
        // CheckedComposer below.
        binding.muteSwitchContainer.clicksOnce()
                .flatMap {
                    // A null muted value counts as not muted, so the duration picker is shown.
                    // Only an explicit true unmutes directly, without a dialog.
                    if (viewModel.muted.value == true) {
                        Observable.just(MuteOption.Unmute())
                    } else {
                        // Offers three durations; the chosen MuteOption goes unchanged into
                        // muteGroup.
                        DialogPicker(context!!).show(
                                R.string.mute_your_group,
                                R.string.mute_group_message,
                                MuteOption.OneHour(),
                                MuteOption.OneDay(),
                                MuteOption.Forever()
                        )
                    }
                }
                .flatMap { viewModel.muteGroup(chatId, it, errorHandler) }
                .subscribe { viewModel.muted.onNext(it) }
                .addTo(disposables)

        // These streams together drive the name section: whether it exists at all, whether the
        // name row can be tapped and whether the add-name button shows.
        viewModel.canSeeGroupNameField
                .compose(VisibilityComposer(binding.groupName))
                .subscribe()
                .addTo(disposables)

        viewModel.canRenameGroup
                .compose(ClickableComposer(binding.groupTextContainer))
                .subscribe()
                .addTo(disposables)

        viewModel.canAddGroupName
                .compose(VisibilityComposer(binding.addGroupName))
                .subscribe()
                .addTo(disposables)

        // An empty name, e.g. "", hides the name row, and any non-empty name shows it.
        viewModel.groupName
                .map { it.isNotEmpty() }
                .compose(VisibilityComposer(binding.groupTextContainer))
                .subscribe()
                .addTo(disposables)

        // Shows the current name text in the row whose visibility is set just above.
        viewModel.groupName
                .compose(TextComposer(binding.groupTextView))
                .subscribe()
                .addTo(disposables)

        // The edit icon follows the same flag that makes the name row clickable.
        viewModel.canRenameGroup
                .compose(VisibilityComposer(binding.editButton))
                .subscribe()
                .addTo(disposables)

        viewModel.muted
                .compose(CheckedComposer(binding.muteSwitch))
                .subscribe()
                .addTo(disposables)

        // The add button and the delimiter below it are both driven by canAddMember through
        // chained composers.
        viewModel.canAddMember
                .compose(VisibilityComposer(binding.addNewMembers))
                .compose(VisibilityComposer(binding.delimiter))
                .subscribe()
                .addTo(disposables)

        // The show-all toggle appears only when the member list can be expanded or collapsed.
        viewModel.canExpandCollapse
                .compose(VisibilityComposer(binding.showAllMembers))
                .subscribe()
                .addTo(disposables)

        // When expanded is true the label is show_less. When it is false, the resource set
        // supplies showAllButtonRes, so the text changes on both toggling and a change of
        // resources.
        Observables
                .combineLatest(viewModel.expanded, viewModel.observeResources())
                .map { if (it.first) R.string.show_less else it.second.showAllButtonRes }
                .compose(TextResComposer(binding.showAllMembers))
                .subscribe()
                .addTo(disposables)

        viewModel.canDelete
                .compose(VisibilityComposer(binding.deleteGroup))
                .subscribe()
                .addTo(disposables)

        // The delete-all button and its delimiter are both driven by canDeleteAllMembers.
        viewModel.canDeleteAllMembers
                .compose(VisibilityComposer(binding.delimiter2))
                .compose(VisibilityComposer(binding.deleteAllMembers))
                .subscribe()
                .addTo(disposables)

        viewModel.canSeeHint
                .compose(VisibilityComposer(binding.hintText))
                .subscribe()
                .addTo(disposables)

        // Leaving stays visible but is enabled or disabled by canLeave.
        viewModel.canLeave
                .compose(EnabledComposer(binding.leaveGroup))
                .subscribe()
                .addTo(disposables)

        // With invert, the leave button and its hint are hidden while the user is the SMS chat
        // admin.
        viewModel.isSmsChatAdmin
                .compose(VisibilityComposer(binding.leaveGroup, invert = true))
                .compose(VisibilityComposer(binding.leaveHintText, invert = true))
                .subscribe()
                .addTo(disposables)

        // canSeeLeaveHint also sets leaveHintText, so the hint's visibility follows whichever of
        // the two streams emitted last.
        viewModel.canSeeLeaveHint
                .compose(VisibilityComposer(binding.leaveHintText))
                .subscribe()
                .addTo(disposables)

        // One resource set supplies the title and several labels, switched on the main thread.
        viewModel.observeResources()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Updates the DynamicResource title declared as a field.
                    title.subject.onNext(it.titleRes)
                    binding.sectionTextView.setText(it.sectionTitleRes)
                    binding.addNewMembers.setText(it.addButtonRes)
                    binding.showAllMembers.setText(it.showAllButtonRes)
                    binding.leaveGroup.setText(it.leaveButtonRes)
                }
                .addTo(disposables)
    }

// INTERNAL

    internal fun onChatParticipantClicked(participant: ChatParticipant) {
        // Tapping yourself opens your own profile screen instead of a participant profile.
        if (participant.userId == viewModel.currentUserId) {
            FragmentContainerActivityStartItem.PROFILE.startActivity(context!!)
        } else if (!viewModel.isAdmin) {
            // Non-admins can only view profiles; if profileIntent gives null, nothing happens.
            startActivity(participant.profileIntent(context!!) ?: return)
        } else {
            // admin has more options
            val viewProfile = getString(R.string.view_firstname_profile, participant.firstName)
            val makeAdmin = getString(R.string.make_firstname_admin, participant.firstName)
            val removeFromGroup = getString(R.string.remove_firstname_from_group, participant.firstName)

            // Branches are checked in order, so a patient gets only ViewProfile even in an SMS
            // chat. An SMS chat admin can view or remove but not hand over admin. Any other admin
            // gets all three options.
            val options = when {
                participant.role == ChatRole.PATIENT -> arrayOf(
                        MemberAction.ViewProfile(viewProfile)
                )
                viewModel.isSmsChatAdmin.value == true -> arrayOf(
                        MemberAction.ViewProfile(viewProfile),
                        MemberAction.Remove(removeFromGroup)
                )
                else -> arrayOf(
                        MemberAction.ViewProfile(viewProfile),
                        MemberAction.MakeAdmin(makeAdmin),
                        MemberAction.Remove(removeFromGroup)
                )
            }
            // The picker emits the chosen MemberAction, and each branch below starts its own
            // subscription kept in disposables.
            DialogPicker(
                    ctx = context!!
            ).show(
                    0,
                    0,
                    *options
            ).subscribe { action ->
                when (action) {
                    is MemberAction.MakeAdmin ->
                        viewModel.changeChatAdmin(participant.userId, errorHandler)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { activity?.finish() }.addTo(disposables)
                    is MemberAction.Remove ->
                        viewModel.removeParticipant(chatId, participant, errorHandler)
                                .subscribe().addTo(disposables)
                    is MemberAction.ViewProfile ->
                        startActivity(participant.profileIntent(context!!) ?: return@subscribe)
                }
            }.addTo(disposables)
        }
    }

    // helpers

    private fun performAction(action: ChatAction) {
        // The when is an expression: each branch yields a stream of result Intents, so a single
        // subscribe below handles all three actions.
        when (action) {
            ChatAction.LEAVE_CHAT -> {
                // An admin leaves through changeAdminAndLeaveGroup, which takes no chat id, while
                // others call leaveGroup for this chat.
                if (viewModel.isAdmin) {
                    viewModel.changeAdminAndLeaveGroup(errorHandler)
                            .map { Intent().putExtra("ChatAction", action) }
                } else {
                    viewModel.leaveGroup(chatId, errorHandler)
                            .map { Intent().putExtra("ChatAction", action) }
                }
            }
            ChatAction.DELETE_CHAT -> {
                viewModel.deleteGroup(chatId, errorHandler)
                        .map { Intent().putExtra("ChatAction", action) }
            }
            ChatAction.DELETE_ALL_MEMBERS -> {
                viewModel.deleteAllMembers(chatId, errorHandler)
                        .map { Intent().putExtra("ChatAction", action) }
            }
        }.subscribe {
            // RESULT_OK with the "ChatAction" extra tells the caller which action finished.
            // activity may be null once detached, hence the safe calls.
            activity?.setResult(Activity.RESULT_OK, it)
            activity?.finish()
        }.addTo(disposables)
    }
}
