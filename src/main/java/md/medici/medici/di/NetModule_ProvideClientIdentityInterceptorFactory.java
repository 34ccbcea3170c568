/*
 * Exposes the ClientIdentityInterceptor from NetModule.provideClientIdentityInterceptor as a
 * Dagger Factory. Each get() calls the no-argument module method again, and
 * checkNotNullFromProvides turns a null return into a NullPointerException.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.data.interceptors.ClientIdentityInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideClientIdentityInterceptorFactory implements Factory<ClientIdentityInterceptor> {
  private final NetModule module;

  public NetModule_ProvideClientIdentityInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public ClientIdentityInterceptor get() {
    return provideClientIdentityInterceptor(module);
  }

  public static NetModule_ProvideClientIdentityInterceptorFactory create(NetModule module) {
    return new NetModule_ProvideClientIdentityInterceptorFactory(module);
  }

  // Static form that needs only a NetModule instance.
  public static ClientIdentityInterceptor provideClientIdentityInterceptor(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientIdentityInterceptor());
  }
}
