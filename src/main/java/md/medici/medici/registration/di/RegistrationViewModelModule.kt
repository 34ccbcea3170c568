/*
 * Registers the login, password-recovery and registration-step ViewModels into a Dagger multibound
 * map, keyed by each ViewModel's class. Each abstract @Binds method takes a concrete ViewModel and
 * exposes it under the ViewModel supertype. Dagger must be able to provide that concrete type. One
 * consumer of the map can then create any of these screens' ViewModels by class lookup. No method
 * here is ever called directly, because Dagger reads the annotations when it generates the
 * component.
 */
package md.medici.medici.registration.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.boarding.forgotpassword.ForgotPasswordViewModel
import md.medici.medici.boarding.login.LoginViewModel
import md.medici.medici.boarding.resetpassword.ResetPasswordViewModel
import md.medici.medici.registration.RegistrationActivityViewModel
import md.medici.medici.registration.RegistrationAgreementsViewModel
import md.medici.medici.registration.RegistrationEmailViewModel
import md.medici.medici.registration.RegistrationMobileNumberViewModel
import md.medici.medici.registration.RegistrationNameViewModel
import md.medici.medici.registration.RegistrationPasswordViewModel
import md.medici.medici.registration.RegistrationVerificationCodeViewModel
import md.medici.medici.registration.countryselection.CountrySelectionViewModel
import md.medici.medici.registration.fragment.RegistrationNpiClaimProfileViewModel
import md.medici.medici.registration.fragment.RegistrationNpiViewModel
import md.medici.medici.registration.fragment.RegistrationPracticeLocationViewModel
import md.medici.medici.registration.fragment.RegistrationSearchClaimProfileViewModel
import md.medici.medici.registration.fragment.RegistrationSpecialtySelectionViewModel
import md.medici.medici.registration.fragment.RegistrationStaffSpecialtiesViewModel
import md.medici.medici.registration.fragment.RegistrationTypeViewModel
import md.medici.medici.registration.specialtyselection.SpecialtySelectionViewModel
import md.medici.medici.viewModel.ViewModelKey

/**
 * Including PostRegistrationViewModelModule pulls its wizard binding into the same map, so any
 * component that installs this module gets both sets. If the same key were bound in both modules,
 * Dagger would reject it as a duplicate map key at compile time.
 */
@Module(includes = [PostRegistrationViewModelModule::class])
abstract class RegistrationViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ForgotPasswordViewModel::class)
    abstract fun bindForgotPasswordViewModel(viewModel: ForgotPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    /**
     * RegistrationNpiClaimProfileViewModel only needs an AnalyticsHandler, and the enclosing
     * component has to provide one for this binding to compile.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationNpiClaimProfileViewModel::class)
    abstract fun bindRegistrationNpiClaimProfileViewModel(viewModel: RegistrationNpiClaimProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationPracticeLocationViewModel::class)
    abstract fun bindRegistrationPracticeLocationViewModel(viewModel: RegistrationPracticeLocationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationSearchClaimProfileViewModel::class)
    abstract fun bindRegistrationClaimProfileViewModel(viewModel: RegistrationSearchClaimProfileViewModel): ViewModel

    /**
     * RegistrationSpecialtySelectionViewModel and SpecialtySelectionViewModel (bound below) are
     * separate classes, and each has its own key and its own map entry.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationSpecialtySelectionViewModel::class)
    abstract fun bindRegistrationSpecialtySelectionViewModel(viewModel: RegistrationSpecialtySelectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationStaffSpecialtiesViewModel::class)
    abstract fun bindRegistrationStaffSpecialtiesViewModel(viewModel: RegistrationStaffSpecialtiesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ResetPasswordViewModel::class)
    abstract fun bindResetPasswordViewModel(viewModel: ResetPasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationActivityViewModel::class)
    abstract fun bindRegistrationActivityViewModel(viewModel: RegistrationActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationEmailViewModel::class)
    abstract fun bindRegistrationEmailViewModel(viewModel: RegistrationEmailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationTypeViewModel::class)
    abstract fun bindRegistrationTypeViewModel(viewModel: RegistrationTypeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationNpiViewModel::class)
    abstract fun bindRegistrationNpiViewModel(viewModel: RegistrationNpiViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationMobileNumberViewModel::class)
    abstract fun bindRegistrationMobileNumberViewModel(viewModel: RegistrationMobileNumberViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationVerificationCodeViewModel::class)
    abstract fun bindRegistrationVerificationCodeViewModel(viewModel: RegistrationVerificationCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationNameViewModel::class)
    abstract fun bindRegistrationNameViewModel(viewModel: RegistrationNameViewModel): ViewModel

    /**
     * CountrySelectionViewModel and SpecialtySelectionViewModel live in their own packages, not
     * registration.fragment. They are still bound here, so they are available wherever this module
     * is installed.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CountrySelectionViewModel::class)
    abstract fun bindCountrySelectionViewModel(viewModel: CountrySelectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SpecialtySelectionViewModel::class)
    abstract fun bindSpecialtySelectionViewModel(viewModel: SpecialtySelectionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationAgreementsViewModel::class)
    abstract fun bindRegistrationAgreementsViewModel(viewModel: RegistrationAgreementsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationPasswordViewModel::class)
    abstract fun bindRegistrationPasswordViewModel(viewModel: RegistrationPasswordViewModel): ViewModel
}
