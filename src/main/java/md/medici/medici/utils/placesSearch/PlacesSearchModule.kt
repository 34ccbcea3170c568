/*
 * Provides the Google-backed PlacesSearch, building a new instance from the injected Context for
 * each request.
 */
package md.medici.medici.utils.placesSearch

import android.content.Context

import dagger.Module
import dagger.Provides

@Module
class PlacesSearchModule {
    @Provides
    fun providePlacesSearch(context: Context) : PlacesSearch {
        return GooglePlacesSearch(context)
    }
}
