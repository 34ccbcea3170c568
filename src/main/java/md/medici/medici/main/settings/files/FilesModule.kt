/*
 * Dagger module that binds FilesViewModel into the multibound ViewModel map under its class key.
 */
package md.medici.medici.main.settings.files

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class FilesModule {

    @Binds
    @IntoMap
    @ViewModelKey(FilesViewModel::class)
    abstract fun bindFilesViewModel(viewModel: FilesViewModel): ViewModel

}
