/*
 * Gives the coordinates as "latitude,longitude", or null unless both are set.
 */
package md.medici.medici.utils.extensions

import android.location.Address

val Address.geopoint: String? get() =
    if (hasLatitude() && hasLongitude()) "$latitude,$longitude" else null
