/*
 * Screen for editing first and last name. It seeds the view model from its arguments, binds both
 * edit texts two-way, and wires the save button. Each click saves; failures go to errorHandler and
 * are swallowed, and success hides the keyboard and pops the back stack. The button's valid flag
 * follows whether both names are non-empty, and its loading state follows the view model's
 * activity indicator.
 */
package md.medici.medici.main.settings.profile.editUserName

import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentEditUserNameBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.RxBindings

class EditUserNameFragment : MediciFragment<FragmentEditUserNameBinding, EditUserNameViewModel>(
    EditUserNameViewModel::class.java, FragmentEditUserNameBinding::inflate
), Titled, ClosableFragment {

  override val title = Title.Resource(R.string.edit_name)

  override fun initView() {
    // Seeded before binding, so the subjects already hold the argument values when binding starts;
    // a missing argument gives an empty string.
    viewModel.firstName.onNext(arguments?.getString(ARG_FIRST_NAME) ?: "")
    viewModel.lastName.onNext(arguments?.getString(ARG_LAST_NAME) ?: "")

    RxBindings.twoWayBinding(binding.firstNameEditText, viewModel.firstName)
      .addTo(disposables)
    RxBindings.twoWayBinding(binding.lastNameEditText, viewModel.lastName)
      .addTo(disposables)
    subscribeSaveButton()
  }

  private fun subscribeSaveButton() {
    // The error is handled inside flatMap, so one failed save does not end the click stream.
    binding.buttonPanel.button.clicks().flatMap { viewModel.saveUserName().catchErrorJustComplete(errorHandler) }
      .subscribeBy(onNext = {
        hideKeyboard()
        parentFragmentManager.popBackStack()
      }).addTo(disposables)

    // For example, "Ann" with an empty last name gives false.
    Observable.combineLatest(viewModel.firstName, viewModel.lastName, { firstName, lastName ->
      firstName.isNotEmpty() && lastName.isNotEmpty()
    }).subscribe { viewModel.buttonLoadingIndicator.valid = it }
      .addTo(disposables)

    RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
    viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
  }

  companion object {
    private const val ARG_FIRST_NAME = "ARG_FIRST_NAME"
    private const val ARG_LAST_NAME = "ARG_LAST_NAME"

    /**
     * Names travel in the Bundle so that initView can read them back from arguments.
     */
    fun newInstance(firstName: String, lastName: String) = EditUserNameFragment().apply {
      arguments = Bundle().apply {
        putString(ARG_FIRST_NAME, firstName)
        putString(ARG_LAST_NAME, lastName)
      }
    }
  }
}
