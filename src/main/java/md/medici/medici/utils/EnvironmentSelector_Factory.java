/*
 * Hands Dagger a no-argument factory for EnvironmentSelector. create returns one shared factory
 * instance held in InstanceHolder, while get and newInstance still build a new EnvironmentSelector
 * on each call.
 */
package md.medici.medici.utils;

import dagger.internal.Factory;

public final class EnvironmentSelector_Factory implements Factory<EnvironmentSelector> {
  @Override
  public EnvironmentSelector get() {
    return newInstance();
  }

  public static EnvironmentSelector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnvironmentSelector newInstance() {
    return new EnvironmentSelector();
  }

  private static final class InstanceHolder {
    private static final EnvironmentSelector_Factory INSTANCE = new EnvironmentSelector_Factory();
  }
}
