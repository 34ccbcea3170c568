/*
 * Callback the recommendation rows use to report a chosen practitioner and to obtain a Context.
 */
package md.medici.medici.main.addDoctors.recommendations

import android.content.Context
import md.medici.medici.data.dto.Practitioner

interface DoctorRecommendationsListener
{
    fun onPractitionerSelected(practitioner: Practitioner)
    fun provideContext(): Context
}
