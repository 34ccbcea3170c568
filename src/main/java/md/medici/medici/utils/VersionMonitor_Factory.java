/*
 * Builds VersionMonitor objects for Dagger from a CallManager and an EnvironmentSelector supplied
 * by two providers. create keeps the providers, and get resolves both and passes them to
 * newInstance, the single place the constructor is called.
 */
package md.medici.medici.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.medici.medici.call.CallManager;

public final class VersionMonitor_Factory implements Factory<VersionMonitor> {
  private final Provider<CallManager> callManagerProvider;

  private final Provider<EnvironmentSelector> environmentSelectorProvider;

  public VersionMonitor_Factory(Provider<CallManager> callManagerProvider,
      Provider<EnvironmentSelector> environmentSelectorProvider) {
    this.callManagerProvider = callManagerProvider;
    this.environmentSelectorProvider = environmentSelectorProvider;
  }

  @Override
  public VersionMonitor get() {
    // Each get yields a new monitor, and the call manager provider is read before the environment
    // selector provider.
    return newInstance(callManagerProvider.get(), environmentSelectorProvider.get());
  }

  public static VersionMonitor_Factory create(Provider<CallManager> callManagerProvider,
      Provider<EnvironmentSelector> environmentSelectorProvider) {
    return new VersionMonitor_Factory(callManagerProvider, environmentSelectorProvider);
  }

  public static VersionMonitor newInstance(CallManager callManager,
      EnvironmentSelector environmentSelector) {
    return new VersionMonitor(callManager, environmentSelector);
  }
}
