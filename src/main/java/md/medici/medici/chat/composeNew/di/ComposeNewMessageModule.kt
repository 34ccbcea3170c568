/*
 * Dagger module that binds ComposeNewMessageViewModel into the ViewModel map under its class key,
 * so a factory that reads that map can create it by class.
 */
package md.medici.medici.chat.composeNew.di

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.chat.composeNew.ComposeNewMessageViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ComposeNewMessageModule {

    @Binds
    @ViewModelKey(ComposeNewMessageViewModel::class)
    @IntoMap
    abstract fun bindComposeNewMessageViewModel(viewModel: ComposeNewMessageViewModel): ViewModel
}
