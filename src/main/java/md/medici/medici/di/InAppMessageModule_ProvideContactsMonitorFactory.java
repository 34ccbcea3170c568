/*
 * Supplies a ContactsMonitor by resolving an AppMonitor on each get() and passing it to
 * InAppMessageModule.provideContactsMonitor; a null result is rejected with a
 * NullPointerException. It shares the AppMonitor dependency with the chat and notification-inbox
 * monitor factories, so a scoped AppMonitor binding gives all of them the same monitor.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.ContactsMonitor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessageModule_ProvideContactsMonitorFactory implements Factory<ContactsMonitor> {
  private final InAppMessageModule module;

  private final Provider<AppMonitor> appMonitorProvider;

  public InAppMessageModule_ProvideContactsMonitorFactory(InAppMessageModule module,
      Provider<AppMonitor> appMonitorProvider) {
    this.module = module;
    this.appMonitorProvider = appMonitorProvider;
  }

  @Override
  public ContactsMonitor get() {
    return provideContactsMonitor(module, appMonitorProvider.get());
  }

  public static InAppMessageModule_ProvideContactsMonitorFactory create(InAppMessageModule module,
      Provider<AppMonitor> appMonitorProvider) {
    return new InAppMessageModule_ProvideContactsMonitorFactory(module, appMonitorProvider);
  }

  // Static form for a caller that already holds an AppMonitor; it still applies the null check.
  public static ContactsMonitor provideContactsMonitor(InAppMessageModule instance,
      AppMonitor appMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactsMonitor(appMonitor));
  }
}
