/*
 * Invitation card model. It keeps the base two-button behavior, with mutual disabling while
 * loading and true or false passed to onAction, and adds a fixed message text above the buttons.
 */
package md.medici.medici.main.contactProfile.card

import androidx.annotation.StringRes
import io.reactivex.disposables.Disposable
import md.medici.medici.databinding.CardProfileInvitationBinding
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.recyclerView.DisposableViewBinder

class InvitationViewModel(firstButtonIndicator: ButtonLoadingIndicator, secondButtonIndicator: ButtonLoadingIndicator,
                          @StringRes override val firstActionRes: Int, @StringRes override val secondActionRes: Int,
                          @StringRes val messageRes: Int,
                          onAction: (Boolean) -> Unit
) :
    BaseDoubleActionsViewModel(firstButtonIndicator, secondButtonIndicator, firstActionRes, secondActionRes, onAction),
    DisposableViewBinder<CardProfileInvitationBinding> {

    override fun bind(binding: CardProfileInvitationBinding): Disposable {
        // The message is set once and never changes, so no subscription is needed and the returned
        // disposable covers only the button bindings.
        binding.message.setText(messageRes)
        return bindButtons(binding.firstButton, binding.secondButton, binding.firstProgressBar, binding.secondProgressBar)
    }

}
