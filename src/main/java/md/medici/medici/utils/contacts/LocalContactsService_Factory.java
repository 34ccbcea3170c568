/*
 * Gives Dagger a stateless factory for LocalContactsService. create returns the one factory in
 * InstanceHolder, made when that class first loads, and get builds a new service per call.
 */
package md.medici.medici.utils.contacts;

import dagger.internal.Factory;

public final class LocalContactsService_Factory implements Factory<LocalContactsService> {
  @Override
  public LocalContactsService get() {
    return newInstance();
  }

  public static LocalContactsService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalContactsService newInstance() {
    return new LocalContactsService();
  }

  private static final class InstanceHolder {
    private static final LocalContactsService_Factory INSTANCE = new LocalContactsService_Factory();
  }
}
