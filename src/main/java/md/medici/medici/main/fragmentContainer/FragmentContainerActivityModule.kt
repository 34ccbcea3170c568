/*
 * Contributes nine view models to Dagger's multibound ViewModel map, each stored under its own
 * class through ViewModelKey. Every method has no body: Dagger takes the existing binding for the
 * parameter's type and exposes it as a ViewModel entry in the map, so each can be looked up by its
 * class.
 */
package md.medici.medici.main.fragmentContainer

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.chat.group.GroupDetailsViewModel
import md.medici.medici.chat.group.GroupNameViewModel
import md.medici.medici.chat.scheduledMessage.ScheduledMessageViewModel
import md.medici.medici.main.notifications.onboarded.OnboardedPatientsViewModel
import md.medici.medici.main.settings.availability.AvailabilityViewModel
import md.medici.medici.main.settings.chatTranslation.ChatTranslationViewModel
import md.medici.medici.main.settings.language.SetLanguageViewModel
import md.medici.medici.main.settings.payment.stripe.MissingStripeInfoFragmentViewModel
import md.medici.medici.main.settings.responseTime.EditResponseTimeViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class FragmentContainerActivityModule {

    /**
     * Keys must be unique in the map; a second method with the same ViewModelKey class makes
     * Dagger report a duplicate key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ScheduledMessageViewModel::class)
    abstract fun bindScheduledMessageViewModel(viewModel: ScheduledMessageViewModel): ViewModel

    /**
     * The declared return type must be ViewModel, not the concrete class, for the entry to go into
     * this map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MissingStripeInfoFragmentViewModel::class)
    abstract fun bindMissingStripeInfoFragmentViewModel(viewModel: MissingStripeInfoFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatTranslationViewModel::class)
    abstract fun bindChatTranslationViewModel(viewModel: ChatTranslationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GroupDetailsViewModel::class)
    abstract fun bindGroupDetailsViewModel(viewModel: GroupDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GroupNameViewModel::class)
    abstract fun bindGroupNameViewModel(viewModel: GroupNameViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditResponseTimeViewModel::class)
    abstract fun bindEditResponseTimeViewModel(viewModel: EditResponseTimeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SetLanguageViewModel::class)
    abstract fun bindSetLanguageViewModel(viewModel: SetLanguageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AvailabilityViewModel::class)
    abstract fun bindAvailabilityViewModel(viewModel: AvailabilityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OnboardedPatientsViewModel::class)
    abstract fun bindOnboardedPatientsViewModel(viewModel: OnboardedPatientsViewModel): ViewModel
}
