/*
 * Binds Cache to a single RuntimeCache, so every class that injects Cache reads and writes one
 * shared object.
 */
package md.medici.medici.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.cache.RuntimeCache

@Module
class CacheModule {

    @Singleton
    @Provides
    fun provideRuntimeCache(): Cache = RuntimeCache()
}
