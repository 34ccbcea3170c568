package md.medici.medici.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.MediciActivityViewModel
import md.medici.medici.activity.WebViewViewModel
import md.medici.medici.boarding.start.StartDecisionViewModel
import md.medici.medici.boarding.start.StartViewModel
import md.medici.medici.call.CallViewModel
import md.medici.medici.chat.ChatViewModel
import md.medici.medici.chat.contacts.createNewContact.CreateNewContactViewModel
import md.medici.medici.linking.DynamicLinkingViewModel
import md.medici.medici.main.settings.credentials.CredentialsViewModel
import md.medici.medici.main.settings.payment.threeDSecure.ThreeDSecureViewModel
import md.medici.medici.viewModel.NoViewModel
import md.medici.medici.viewModel.ViewModelFactory
import md.medici.medici.viewModel.ViewModelKey

/**
 * This is used by Dagger to inject the ViewModels into the ViewModelFactory.
 *
 * TODO: add more ViewModels here to be able to inject them
 */
@Module
abstract class ViewModelModule {

    /**
     * The ViewModels are obtained through the [ViewModelProvider.Factory].
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /** Medici Activity ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(MediciActivityViewModel::class)
    abstract fun bindMediciActivityViewModel(viewModel: MediciActivityViewModel): ViewModel

    /** WebView Activity ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(WebViewViewModel::class)
    abstract fun bindWebViewViewModel(viewModel: WebViewViewModel): ViewModel

    /** Start Fragment ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(StartViewModel::class)
    abstract fun bindStartViewModel(viewModel: StartViewModel): ViewModel

    /** Start decision ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(StartDecisionViewModel::class)
    abstract fun bindStartDecisionViewModel(viewModel: StartDecisionViewModel): ViewModel

    /** Credentials ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(CredentialsViewModel::class)
    abstract fun bindCredentialsViewModel(viewModel: CredentialsViewModel): ViewModel

    /** Payments 3-D Secure ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(ThreeDSecureViewModel::class)
    abstract fun bindThreeDSecureViewModel(viewModel: ThreeDSecureViewModel): ViewModel

    /** Chat ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    abstract fun bindChatViewModel(viewModel: ChatViewModel): ViewModel

    /** Call ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(CallViewModel::class)
    abstract fun bindCallViewModel(viewModel: CallViewModel): ViewModel

    /** Create new contact ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(CreateNewContactViewModel::class)
    abstract fun bindCreateNewContactViewModel(viewModel: CreateNewContactViewModel): ViewModel

    /** Null ViewModel */
    @Binds
    @IntoMap
    @ViewModelKey(NoViewModel::class)
    abstract fun bindNoViewModel(viewModel: NoViewModel): ViewModel

    /** Dynamic Link processing */
    @Binds
    @IntoMap
    @ViewModelKey(DynamicLinkingViewModel::class)
    abstract fun bindDynamicLinkingViewModel(viewModel: DynamicLinkingViewModel): ViewModel
}
