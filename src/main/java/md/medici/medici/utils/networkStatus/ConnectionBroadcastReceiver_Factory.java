/*
 * Builds ConnectionBroadcastReceiver objects for Dagger, handing each one the
 * ConnectionStatusService taken from a provider. create wraps the provider, and get resolves it
 * and delegates to newInstance, which callers that already hold a service can use directly.
 */
package md.medici.medici.utils.networkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionBroadcastReceiver_Factory implements Factory<ConnectionBroadcastReceiver> {
  private final Provider<ConnectionStatusService> connectionStatusServiceProvider;

  public ConnectionBroadcastReceiver_Factory(
      Provider<ConnectionStatusService> connectionStatusServiceProvider) {
    this.connectionStatusServiceProvider = connectionStatusServiceProvider;
  }

  @Override
  public ConnectionBroadcastReceiver get() {
    // Whether receivers share one status service is decided by the provider's binding, not by this
    // factory.
    return newInstance(connectionStatusServiceProvider.get());
  }

  public static ConnectionBroadcastReceiver_Factory create(
      Provider<ConnectionStatusService> connectionStatusServiceProvider) {
    return new ConnectionBroadcastReceiver_Factory(connectionStatusServiceProvider);
  }

  public static ConnectionBroadcastReceiver newInstance(
      ConnectionStatusService connectionStatusService) {
    return new ConnectionBroadcastReceiver(connectionStatusService);
  }
}
