/*
 * Supplies a ChatMonitor by resolving the AppMonitor binding and passing it to
 * InAppMessageModule.provideChatMonitor; a null from the module becomes a NullPointerException.
 * The same AppMonitor binding also feeds the contacts and notification-inbox monitor factories, so
 * whether these monitors share one AppMonitor instance depends on that binding's scope.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.medici.medici.utils.AppMonitor;
import md.medici.medici.utils.ChatMonitor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppMessageModule_ProvideChatMonitorFactory implements Factory<ChatMonitor> {
  private final InAppMessageModule module;

  private final Provider<AppMonitor> appMonitorProvider;

  public InAppMessageModule_ProvideChatMonitorFactory(InAppMessageModule module,
      Provider<AppMonitor> appMonitorProvider) {
    this.module = module;
    this.appMonitorProvider = appMonitorProvider;
  }

  @Override
  public ChatMonitor get() {
    return provideChatMonitor(module, appMonitorProvider.get());
  }

  public static InAppMessageModule_ProvideChatMonitorFactory create(InAppMessageModule module,
      Provider<AppMonitor> appMonitorProvider) {
    return new InAppMessageModule_ProvideChatMonitorFactory(module, appMonitorProvider);
  }

  // Static form for a caller that already holds an AppMonitor.
  public static ChatMonitor provideChatMonitor(InAppMessageModule instance,
      AppMonitor appMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.provideChatMonitor(appMonitor));
  }
}
