/*
 * Registers ReviewConsultInfoViewModel in Dagger's multibound ViewModel map, keyed by its own
 * class through ViewModelKey, so it can be looked up by that class.
 */
package md.medici.medici.main.endConsult.reviewConsultInfo

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ReviewConsultInfoModule {
    @Binds
    @IntoMap
    @ViewModelKey(ReviewConsultInfoViewModel::class)
    abstract fun bindReviewConsultInfoViewModel(viewModel: ReviewConsultInfoViewModel): ViewModel
}
