/*
 * Exposes the Cache from CacheModule.provideRuntimeCache as a Dagger Factory; each get() calls the
 * no-argument module method anew, and a null result is rejected with a NullPointerException.
 */
package md.medici.medici.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import md.medici.medici.data.cache.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheModule_ProvideRuntimeCacheFactory implements Factory<Cache> {
  private final CacheModule module;

  public CacheModule_ProvideRuntimeCacheFactory(CacheModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideRuntimeCache(module);
  }

  public static CacheModule_ProvideRuntimeCacheFactory create(CacheModule module) {
    return new CacheModule_ProvideRuntimeCacheFactory(module);
  }

  // Static form that needs only a CacheModule instance.
  public static Cache provideRuntimeCache(CacheModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuntimeCache());
  }
}
