/*
 * Empty Dagger module; it adds no bindings to the graph.
 */
package md.medici.medici.di

import dagger.Module

@Module
class DevModule
