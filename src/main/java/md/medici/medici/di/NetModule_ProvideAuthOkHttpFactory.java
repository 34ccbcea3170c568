/*
 * Supplies an OkHttpClient by resolving two Interceptor arrays and passing them to
 * NetModule.provideAuthOkHttp, which builds the client. Each get() resolves both arrays again and
 * calls the module anew, and a null client becomes a NullPointerException.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetModule_ProvideAuthOkHttpFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  // Passed as the module's first argument, interceptors.
  private final Provider<Interceptor[]> interceptorsProvider;

  // Has the same type as interceptorsProvider, so the compiler cannot catch a swap; this provider
  // must remain the second constructor argument and be forwarded as defaultInterceptors.
  private final Provider<Interceptor[]> defaultInterceptorsProvider;

  public NetModule_ProvideAuthOkHttpFactory(NetModule module,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<Interceptor[]> defaultInterceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
    this.defaultInterceptorsProvider = defaultInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideAuthOkHttp(module, interceptorsProvider.get(), defaultInterceptorsProvider.get());
  }

  public static NetModule_ProvideAuthOkHttpFactory create(NetModule module,
      Provider<Interceptor[]> interceptorsProvider,
      Provider<Interceptor[]> defaultInterceptorsProvider) {
    return new NetModule_ProvideAuthOkHttpFactory(module, interceptorsProvider, defaultInterceptorsProvider);
  }

  // The two arrays keep the constructor's order when forwarded to the module.
  public static OkHttpClient provideAuthOkHttp(NetModule instance, Interceptor[] interceptors,
      Interceptor[] defaultInterceptors) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthOkHttp(interceptors, defaultInterceptors));
  }
}
