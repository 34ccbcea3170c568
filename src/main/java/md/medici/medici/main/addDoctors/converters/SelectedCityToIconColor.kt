/*
 * Converts a city selection to a resolved icon color int: the accent color for CurrentLocation,
 * and the gray text color for None and FromLocation.
 */
package md.medici.medici.main.addDoctors.converters

import android.content.Context
import androidx.core.content.ContextCompat
import md.medici.medici.R
import md.medici.medici.main.addDoctors.SelectedCity
import md.medici.medici.utils.Converter

class SelectedCityToIconColor(val context: Context) : Converter<SelectedCity, Int> {
    override fun convert(value: SelectedCity): Int =
        ContextCompat.getColor(
            context,
            if (value is SelectedCity.CurrentLocation) R.color.colorAccent else R.color.grayText
        )
}
