/*
 * Supplies ReportAnIssueViewModel objects to Dagger from three providers: an Android Context, a
 * handler for reporting issues and a handler for the current email address. The factory keeps the
 * providers from its constructor. On each get it resolves all three and passes them to newInstance
 * in the order context, report handler, then email handler, which matches the view model
 * constructor. create is the static way to obtain a factory.
 */
package md.medici.medici.main.helpAndSupport.reportAnIssue;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.data.useCases.reporting.ReportAnIssueHandler;
import md.medici.medici.data.useCases.user.CurrentEmailAddressHandler;

@SuppressWarnings("unchecked")
public final class ReportAnIssueViewModel_Factory implements Factory<ReportAnIssueViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ReportAnIssueHandler> reportAnIssueHandlerProvider;

  private final Provider<CurrentEmailAddressHandler> currentEmailAddressHandlerProvider;

  public ReportAnIssueViewModel_Factory(Provider<Context> contextProvider,
      Provider<ReportAnIssueHandler> reportAnIssueHandlerProvider,
      Provider<CurrentEmailAddressHandler> currentEmailAddressHandlerProvider) {
    this.contextProvider = contextProvider;
    this.reportAnIssueHandlerProvider = reportAnIssueHandlerProvider;
    this.currentEmailAddressHandlerProvider = currentEmailAddressHandlerProvider;
  }

  @Override
  public ReportAnIssueViewModel get() {
    // All three dependencies are fetched again for every view model; the argument order must match
    // newInstance, because the two handlers have different types and swapping them would not
    // compile.
    return newInstance(contextProvider.get(), reportAnIssueHandlerProvider.get(), currentEmailAddressHandlerProvider.get());
  }

  public static ReportAnIssueViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ReportAnIssueHandler> reportAnIssueHandlerProvider,
      Provider<CurrentEmailAddressHandler> currentEmailAddressHandlerProvider) {
    return new ReportAnIssueViewModel_Factory(contextProvider, reportAnIssueHandlerProvider, currentEmailAddressHandlerProvider);
  }

  public static ReportAnIssueViewModel newInstance(Context context,
      ReportAnIssueHandler reportAnIssueHandler,
      CurrentEmailAddressHandler currentEmailAddressHandler) {
    return new ReportAnIssueViewModel(context, reportAnIssueHandler, currentEmailAddressHandler);
  }
}
