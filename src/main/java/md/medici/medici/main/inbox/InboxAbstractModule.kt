/*
 * Dagger module that puts InboxViewModel into the ViewModel multibinding map under its class key.
 */
package md.medici.medici.main.inbox

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class InboxAbstractModule {
    @Binds
    @IntoMap
    @ViewModelKey(InboxViewModel::class)
    abstract fun bindInboxViewModel(viewModel: InboxViewModel): ViewModel
}
