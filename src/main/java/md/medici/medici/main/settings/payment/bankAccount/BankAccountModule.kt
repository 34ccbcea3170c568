/*
 * Dagger module that puts both bank account view models into the ViewModel map, keyed by their
 * class. @Binds adds no construction code, so each view model must already be injectable.
 */
package md.medici.medici.main.settings.payment.bankAccount

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class BankAccountModule {
    @Binds
    @IntoMap
    @ViewModelKey(BankAccountInfoViewModel::class)
    abstract fun bindBankAccountInfoViewModel(viewModel: BankAccountInfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BankAccountViewModel::class)
    abstract fun bindBankAccountViewModel(viewModel: BankAccountViewModel): ViewModel
}
