/*
 * Registers ReportAnIssueViewModel in Dagger's ViewModel map under its class key, so a factory
 * that reads the map can build it through its injected constructor.
 */
package md.medici.medici.main.helpAndSupport.reportAnIssue

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ReportAnIssueModule {

    @Binds
    @IntoMap
    @ViewModelKey(ReportAnIssueViewModel::class)
    abstract fun bindReportAnIssueViewModel(viewModel: ReportAnIssueViewModel): ViewModel
}
