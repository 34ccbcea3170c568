/*
 * Supplies a NotificationInboxMonitor by resolving the AppMonitor binding and passing it to
 * InAppMessageModule.provideNotificationInboxMonitor, throwing a NullPointerException if the
 * module returns null. Each get() resolves the AppMonitor and calls the module again. The
 * AppMonitor dependency is the same one used by the chat and contacts monitor factories.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.NotificationInboxMonitor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessageModule_ProvideNotificationInboxMonitorFactory implements Factory<NotificationInboxMonitor> {
  private final InAppMessageModule module;

  private final Provider<AppMonitor> appMonitorProvider;

  public InAppMessageModule_ProvideNotificationInboxMonitorFactory(InAppMessageModule module,
      Provider<AppMonitor> appMonitorProvider) {
    this.module = module;
    this.appMonitorProvider = appMonitorProvider;
  }

  @Override
  public NotificationInboxMonitor get() {
    return provideNotificationInboxMonitor(module, appMonitorProvider.get());
  }

  public static InAppMessageModule_ProvideNotificationInboxMonitorFactory create(
      InAppMessageModule module, Provider<AppMonitor> appMonitorProvider) {
    return new InAppMessageModule_ProvideNotificationInboxMonitorFactory(module, appMonitorProvider);
  }

  // Static form that takes an already resolved AppMonitor, so no provider is needed.
  public static NotificationInboxMonitor provideNotificationInboxMonitor(
      InAppMessageModule instance, AppMonitor appMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationInboxMonitor(appMonitor));
  }
}
