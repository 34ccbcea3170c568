/*
 * Exposes the AppMonitor from AppModule.provideAppVisibilityMonitor as a Dagger Factory; each
 * get() calls that no-argument module method again, and a null result is rejected with a
 * NullPointerException by checkNotNullFromProvides.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.utils.AppMonitor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideAppVisibilityMonitorFactory implements Factory<AppMonitor> {
  private final AppModule module;

  public AppModule_ProvideAppVisibilityMonitorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppMonitor get() {
    return provideAppVisibilityMonitor(module);
  }

  public static AppModule_ProvideAppVisibilityMonitorFactory create(AppModule module) {
    return new AppModule_ProvideAppVisibilityMonitorFactory(module);
  }

  // Static form usable with any AppModule instance without first building the factory.
  public static AppMonitor provideAppVisibilityMonitor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppVisibilityMonitor());
  }
}
