/*
 * Lets the user enter or change a group's name and save it. The text field is two-way bound to the
 * view model's name. Validation of that name, seeded with the existing chat name, sets whether the
 * continue button is valid. Each click saves the name and, on each success, hides the keyboard and
 * pops back to the previous screen. Loading state flows from activityIndicator into the button.
 */
package md.medici.medici.chat.group

import android.os.Bundle

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import com.jakewharton.rxbinding3.view.clicks

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentGroupNameBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.RxBindings

class GroupNameFragment :
    MediciFragment<FragmentGroupNameBinding, GroupNameViewModel>(
        GroupNameViewModel::class.java,
        FragmentGroupNameBinding::inflate
    ),
    Titled,
    ClosableFragment {

    override val title = Title.Resource(R.string.add_group_name)

    /**
     * This argument is required: a fragment created without it throws on first access, and
     * newInstance always sets it.
     */
    private val chatId: String by lazy {
        arguments!!.getString(ARG_CHAT_ID)!!
    }
    private val chatName: String? by lazy {
        arguments!!.getString(ARG_CHAT_NAME)
    }

    override fun initView() {

        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        // A missing chat name falls back to an empty string as the starting value for validation.
        viewModel.validate(chatName ?: "")
            .subscribe { viewModel.buttonLoadingIndicator.valid = it }
            .addTo(disposables)

        binding.buttonPanel.button.clicks()
            .flatMap { viewModel.saveGroupName(chatId, errorHandler) }
            .subscribeBy(
                onNext = {
                    hideKeyboard()
                    parentFragmentManager.popBackStack()
                }
            )
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.groupNameText, viewModel.name)
            .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
    }

    companion object {
        private const val ARG_CHAT_ID = "ARG_CHAT_ID"
        private const val ARG_CHAT_NAME = "ARG_CHAT_NAME"

        fun newInstance(chatId: String, chatName: String? = null) = GroupNameFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CHAT_ID, chatId)
                // The name key is written only when the name is non-null, so for a new group
                // chatName reads back as null.
                chatName?.let { putString(ARG_CHAT_NAME, chatName) }
            }
        }
    }
}
