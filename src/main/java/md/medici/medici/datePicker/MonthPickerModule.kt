/*
 * Binds MonthPickerViewModel into Dagger's ViewModel map under its class key, so it can be looked
 * up by class.
 */
package md.medici.medici.datePicker

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@dagger.Module
abstract class MonthPickerModule {
    @Binds
    @IntoMap
    @ViewModelKey(MonthPickerViewModel::class)
    abstract fun bindMonthPickerViewModel(viewModel: MonthPickerViewModel): ViewModel
}
