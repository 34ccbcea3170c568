/*
 * Registers TranslateTutorialViewModel in Dagger's ViewModel map under its class key, so a
 * map-based factory can create it by class.
 */
package md.medici.medici.translateTutorial

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class TutorialModule {

    @Binds @IntoMap @ViewModelKey(TranslateTutorialViewModel::class)
    abstract fun bindChatTranslateEducationViewModel(viewModel: TranslateTutorialViewModel): ViewModel

}
