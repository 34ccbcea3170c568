/*
 * Supplies Dagger with a factory for ConnectionStatusService, which has no dependencies. create
 * hands back a single shared factory from InstanceHolder, while get and newInstance construct a
 * new service on every call.
 */
package md.medici.medici.utils.networkStatus;

import dagger.internal.Factory;

public final class ConnectionStatusService_Factory implements Factory<ConnectionStatusService> {
  @Override
  public ConnectionStatusService get() {
    return newInstance();
  }

  public static ConnectionStatusService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConnectionStatusService newInstance() {
    return new ConnectionStatusService();
  }

  private static final class InstanceHolder {
    private static final ConnectionStatusService_Factory INSTANCE = new ConnectionStatusService_Factory();
  }
}
