/*
 * Runs the screen for changing the user's email address: the current address comes in as a
 * fragment argument, goes into the view model's email subject and is kept in sync with the text
 * field. Each button tap runs local validation, then the save request. After a successful save the
 * screen closes, either at once or after a dialog showing the returned message.
 */
package md.medici.medici.main.settings.profile.editEmail

import android.os.Bundle
import android.view.ContextThemeWrapper

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentEditEmailBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class EditEmailFragment : MediciFragment<FragmentEditEmailBinding, EditEmailViewModel>(
        EditEmailViewModel::class.java,
        FragmentEditEmailBinding::inflate
        ), Titled, ClosableFragment {
    override val title = Title.Resource(R.string.edit_email_address)

    companion object {
        private val ARG_EMAIL = "ARG_EMAIL"

        // The address is stored under ARG_EMAIL here and read back in initView.
        fun newInstance(email: String): EditEmailFragment {
            val fragment = EditEmailFragment()
            val bundle = Bundle()
            bundle.putString(ARG_EMAIL, email)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // Feeds the save request's activity state into the button's loading indicator, which the
        // panel binding and the EnabledComposer chain below both read.
        viewModel
                .activityIndicator
                .subscribe(viewModel.buttonLoadingIndicator)
                .addTo(disposables)

        // A missing argument or key leaves the field empty.
        viewModel.email.onNext(arguments?.getString(ARG_EMAIL) ?: "")

        binding.buttonPanel.button.setText(R.string.update)
        // Validation errors go to the fragment's errorHandler and save errors go to an
        // EditEmailErrorHandler on the root view. Each is caught inside its flatMap, so the outer
        // click subscription is not the one that receives the error.
        binding.buttonPanel.button
                .clicks()
                .flatMap { viewModel.validateEmail(context!!).catchErrorJustComplete(errorHandler) }
                .flatMap {
                    viewModel.saveEmail()
                            .catchErrorJustComplete(
                                    EditEmailErrorHandler(
                                            binding.root
                                    )
                            )
                }
                .subscribeBy {
                    hideKeyboard()
                    showConfirmation(it)
                }
                .addTo(disposables)

        with(RxBindings) {
            twoWayBinding(
                    binding.emailEditText, viewModel.email
            ).addTo(disposables)

            buttonLoadingIndicatorBinding(
                    binding.buttonPanel, viewModel.buttonLoadingIndicator
            ).addTo(disposables)
        }

        // Ties the email field's enabled state to the loading stream, so the field follows the
        // save request.
        viewModel
                .buttonLoadingIndicator
                .observeLoading()
                .compose(
                        EnabledComposer(binding.emailEditText, true)
                )
                .subscribe()
                .addTo(disposables)
    }

    private fun showConfirmation(text: String) {
        // An empty result means there is no message to show, so the screen closes straight away.
        if (text.isNullOrEmpty()) {
            parentFragmentManager.popBackStack()
            return
        }

        // If the fragment has no context when the save finishes, no dialog appears and the screen
        // stays open.
        val context = this.context ?: return
        MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
                .setMessage(text)
                .setPositiveButton(R.string.ok) { _, _ ->
                    parentFragmentManager.popBackStack()
                }
                .create()
                .show()
    }
}
