/*
 * Card model for two plain actions. It makes both title resources non-null and passes the card
 * layout's buttons and progress bars to the shared base logic. The list binder must release the
 * returned disposable.
 */
package md.medici.medici.main.contactProfile.card

import androidx.annotation.StringRes
import io.reactivex.disposables.Disposable
import md.medici.medici.databinding.CardProfileDoubleBinding
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.recyclerView.DisposableViewBinder

class DoubleActionsViewModel(firstButtonIndicator: ButtonLoadingIndicator, secondButtonIndicator: ButtonLoadingIndicator,
                             @StringRes override val firstActionRes: Int,
                             @StringRes override val secondActionRes: Int,
                             onAction: (Boolean) -> Unit
) :
    BaseDoubleActionsViewModel(firstButtonIndicator, secondButtonIndicator,
        firstActionRes, secondActionRes, onAction), DisposableViewBinder<CardProfileDoubleBinding> {

    /**
     * Only the buttons are wired. The card has no other content to set.
     */
    override fun bind(binding: CardProfileDoubleBinding): Disposable =
        bindButtons(binding.firstButton, binding.secondButton, binding.firstProgressBar, binding.secondProgressBar)

}
