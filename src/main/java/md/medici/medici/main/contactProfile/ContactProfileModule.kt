/*
 * Registers four contact-profile view models in Dagger's map of ViewModel, each keyed by its own
 * class through ViewModelKey, so a factory that reads that map can build any of them from the
 * requested class.
 */
package md.medici.medici.main.contactProfile

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.main.contactProfile.doctor.DoctorProfileViewModel
import md.medici.medici.main.contactProfile.patient.PatientProfileViewModel
import md.medici.medici.main.contactProfile.patient.consults.PatientConsultsViewModel
import md.medici.medici.main.contactProfile.patient.phi.HealthInformationViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ContactProfileModule {

    /**
     * With Binds, Dagger builds the view model through its own injectable constructor and exposes
     * it as the ViewModel entry for this key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PatientProfileViewModel::class)
    abstract fun bindPatientProfileViewModel(viewModel: PatientProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DoctorProfileViewModel::class)
    abstract fun bindDoctorProfileViewModel(viewModel: DoctorProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HealthInformationViewModel::class)
    abstract fun bindHealthInformationViewModel(viewModel: HealthInformationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PatientConsultsViewModel::class)
    abstract fun bindPatientConsultsViewModel(viewModel: PatientConsultsViewModel): ViewModel

}
