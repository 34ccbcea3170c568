/*
 * Registers the payment view models with Dagger. Each @Binds @IntoMap method adds the injected
 * instance to a map of ViewModel keyed by its class through ViewModelKey.
 */
package md.medici.medici.main.settings.payment

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.settings.payment.stripe.StripeRequirementsViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class PaymentModule {

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StripeRequirementsViewModel::class)
    abstract fun bindStripeRequirementsViewModel(viewModel: StripeRequirementsViewModel): ViewModel
}
