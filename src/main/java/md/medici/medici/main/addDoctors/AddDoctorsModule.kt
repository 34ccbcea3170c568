/*
 * Registers the add-doctors view model and the search-result view model in Dagger's multibound
 * ViewModel map, each keyed by its own class, so a map-based factory can create either one by
 * type.
 */
package md.medici.medici.main.addDoctors

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.addDoctors.doctorsSearchResult.DoctorsSearchResultViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class AddDoctorsModule {
    @Binds
    @IntoMap
    @ViewModelKey(AddDoctorsViewModel::class)
    abstract fun bindAddDoctorsViewModel(viewModel: AddDoctorsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DoctorsSearchResultViewModel::class)
    abstract fun bindDoctorsSearchResultViewModel(viewModel: DoctorsSearchResultViewModel): ViewModel
}
