package md.medici.medici.main.endConsult.icdCodesSearch

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

/**
 * This module provides injection to the view model of
 * IcdCodesSearchActivity
 */
@Module
abstract class IcdCodesSearchModule {

    /**
     * Puts the view model into the map keyed by its class so the shared factory can create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(IcdCodesSearchViewModel::class)
    abstract fun bindIcdCodesSearchViewModel(viewModel: IcdCodesSearchViewModel): ViewModel
}
