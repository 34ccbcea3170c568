/*
 * Registers the received and sent invites view models in Dagger's ViewModel multibinding map, each
 * keyed by its own class. The injected map can then supply either one by class.
 */
package md.medici.medici.main.contacts.pending.allInvites

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.contacts.pending.allInvites.received.ReceivedInvitesViewModel
import md.medici.medici.main.contacts.pending.allInvites.sent.SentInvitesViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class AllInvitesModule {
    @Binds
    @IntoMap
    @ViewModelKey(ReceivedInvitesViewModel::class)
    abstract fun bindReceivedInvitesViewModel(viewModel: ReceivedInvitesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SentInvitesViewModel::class)
    abstract fun bindSentInvitesViewModel(viewModel: SentInvitesViewModel): ViewModel
}
