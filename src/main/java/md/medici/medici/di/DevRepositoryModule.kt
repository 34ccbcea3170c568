/*
 * Empty Dagger module listed in the component; it contributes no bindings.
 */
package md.medici.medici.di

import dagger.Module

@Module
class DevRepositoryModule
