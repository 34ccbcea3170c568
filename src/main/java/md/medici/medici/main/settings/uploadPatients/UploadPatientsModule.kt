/*
 * Binds UploadPatientsStatusViewModel into Dagger's multibound ViewModel map under its class key,
 * so it can be looked up by class with its constructor dependencies injected.
 */
package md.medici.medici.main.settings.uploadPatients

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class UploadPatientsModule {
    @Binds
    @IntoMap
    @ViewModelKey(UploadPatientsStatusViewModel::class)
    abstract fun bindUploadPatientsStatusViewModel(viewModel: UploadPatientsStatusViewModel): ViewModel
}
