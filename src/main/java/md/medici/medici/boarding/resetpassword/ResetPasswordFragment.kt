/*
 * Shows a form for entering and repeating a new password for the token and uid passed in the
 * fragment arguments. Each button click asks the view model to reset the password. A failed
 * attempt goes to errorHandler and the clicks stay live. A successful one records an analytics
 * event and opens MainActivity. Password hints set whether the button is valid, and the view
 * model's activity indicator drives the button's loading state and the fields' enabled state.
 * Every subscription is added to disposables.
 */
package md.medici.medici.boarding.resetpassword

import android.content.Intent
import android.os.Bundle

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.databinding.FragmentResetPasswordBinding
import md.medici.medici.main.MainActivity
import md.medici.medici.utils.PasswordHintsHelper
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.startActivity
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation2.ValidationType

class ResetPasswordFragment :
    MediciFragment<FragmentResetPasswordBinding, ResetPasswordViewModel>(
        ResetPasswordViewModel::class.java,
        FragmentResetPasswordBinding::inflate
    ),
    Titled {

    override val title: Title.Resource = Title.Resource(R.string.reset_password)
    
    override fun initView() {
        // Without params there is no token or uid to reset with, so the host activity is closed
        // instead of showing an unusable form.
        val params = arguments?.getSerializable("ResetPasswordParams") as? ResetPasswordParams
        if (params == null) {
            activity!!.finish()
            return
        }
        
        binding.buttonPanel.button
            .clicks()
            .flatMap {
                viewModel
                    .resetPassword(
                        params.token,
                        params.uid
                    )
                    .compose(TextInputLayoutValidation(binding.repeatLayout, ValidationType.DEFAULT))
                    .catchErrorJustComplete(errorHandler)
            }
            .doOnNext { viewModel.onTrackEvent(TrackedEvent.PasswordResetSuccess) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The activity is read at emission time, after the hop to the main thread.
                val activity = activity!!
                activity.startActivity(Intent(activity, MainActivity::class.java), true)
            }.addTo(disposables)
        
        // The button stays invalid until the hints report a valid password.
        PasswordHintsHelper(binding.passwordHints).isPasswordValid(binding.passwordEditText).subscribe {
            viewModel.buttonLoadingIndicator.valid = it
        }.addTo(disposables)
        
        // Busy state from any tracked call feeds the button's loading indicator.
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        RxBindings.twoWayBinding(binding.passwordEditText, viewModel.password).addTo(disposables)
        RxBindings.twoWayBinding(binding.repeatEditText, viewModel.repetition).addTo(disposables)
        binding.repeatLayout.clearErrorOnTextChange().addTo(disposables)
        // The empty subscribe is what activates the EnabledComposer chain for both edit texts.
        viewModel.activityIndicator
            .compose(EnabledComposer(binding.passwordEditText, true))
            .compose(EnabledComposer(binding.repeatEditText, true))
            .subscribe()
            .addTo(disposables)
    }
    
    override fun onResume() {
        super.onResume()
        // Analytics records this screen as CHANGE_PASSWORD.
        viewModel.onScreenShown(ScreenViewType.CHANGE_PASSWORD)
    }
    
    companion object {

        /**
         * The key must match the one read in initView, or the fragment will close itself.
         */
        fun newInstance(params: ResetPasswordParams): ResetPasswordFragment {
            val fragment = ResetPasswordFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("ResetPasswordParams", params)
            }
            return fragment
        }
    }
}
