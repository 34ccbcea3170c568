/*
 * Screen for entering a first name, last name and phone number, then creating that contact and
 * opening a chat with them. initView subscribes view-model streams to the views and adds every
 * subscription to disposables. The button's loading state follows the view model's activity
 * indicator, and its valid flag follows input completeness. A click creates the contact, starts a
 * chat from the result, launches that chat by id, then hides the keyboard and closes the screen.
 */
package md.medici.medici.chat.contacts.createNewContact

import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.databinding.ActivityCreateNewContactBinding
import md.medici.medici.utils.configurator.PhoneNumberFormatConfigurator
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TitleComposer

class CreateNewContactActivity :
    MediciActivity<ActivityCreateNewContactBinding, CreateNewContactViewModel>(
        CreateNewContactViewModel::class.java,
        ActivityCreateNewContactBinding::inflate
    ) {
    override fun initView() {

        viewModel.title
            .compose(TitleComposer(binding.titleTextView))
            .subscribe()
            .addTo(disposables)

        configureToolbar(binding.toolbar)

        // Country loading errors go to errorHandler.
        viewModel.loadCountry(errorHandler).addTo(disposables)

        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
        // Each emission of input completeness overwrites the button indicator's valid flag.
        viewModel.isInputComplete()
            .subscribe {
                viewModel.buttonLoadingIndicator.valid = it
            }
            .addTo(disposables)

        // Keeps each name field and its view-model value in sync in both directions.
        RxBindings.twoWayBinding(binding.firstNameEditText, viewModel.firstName).addTo(disposables)
        RxBindings.twoWayBinding(binding.lastNameEditText, viewModel.lastName).addTo(disposables)
        // The phone field is formatted using both the phone number and country code values from
        // the view model.
        binding.phoneEditText
            .apply(
                PhoneNumberFormatConfigurator(
                    viewModel.phoneNumber,
                    viewModel.countryCode
                )
            )
            .addTo(disposables)

        binding.phoneTextLayout.clearErrorOnTextChange().addTo(disposables)
        binding.phoneEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Puts the cursor at the end on focus; with null text the position is 0.
                binding.phoneEditText.setSelection(binding.phoneEditText.text?.length ?: 0)
            }
        }
        // Each click chains sequentially: the created contact feeds startChat, and the started
        // chat's chatId is launched before the screen finishes.
        binding.buttonPanel.button
            .clicksOnce()
            .flatMap { viewModel.createNewContact(errorHandler) }
            .flatMap { viewModel.startChat(it, errorHandler) }
            .doOnNext {viewModel.launchChat(it.chatId)}
            .subscribe { hideKeyboard(); finish() }
            .addTo(disposables)

        // Binds the button panel's appearance to the shared loading indicator that the
        // subscriptions above update.
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
    }
}
