/*
 * Supplies the location provider and a Geocoder. Neither is scoped, and the Geocoder is always
 * built with Locale.US rather than the device locale.
 */
package md.medici.medici.di

import android.content.Context
import android.location.Geocoder
import dagger.Module
import dagger.Provides
import java.util.Locale
import md.medici.medici.utils.LocationProvider
import md.medici.medici.utils.LocationProviderImpl

@Module
class LocationModule {

    @Provides
    fun provideLocationProvider(): LocationProvider {
        return LocationProviderImpl()
    }

    @Provides
    fun provideGeocoder(context: Context): Geocoder {
        return Geocoder(context, Locale.US)
    }
}
