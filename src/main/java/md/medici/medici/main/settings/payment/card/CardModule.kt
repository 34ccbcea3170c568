/*
 * A Dagger module that adds the card view model, card-info view model and billing-info view model
 * to a multibound map of ViewModel implementations, each keyed by its own class through
 * ViewModelKey.
 */
package md.medici.medici.main.settings.payment.card

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.settings.payment.billing.BillingInfoViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class CardModule {
    @Binds
    @IntoMap
    @ViewModelKey(CardViewModel::class)
    abstract fun bindCardViewModel(viewModel: CardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CardInfoViewModel::class)
    abstract fun bindCardInfoViewModel(viewModel: CardInfoViewModel): ViewModel

    /**
     * BillingInfoViewModel comes from the billing package but is registered in this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BillingInfoViewModel::class)
    abstract fun bindBillingInfoViewModel(viewModel: BillingInfoViewModel): ViewModel
}
