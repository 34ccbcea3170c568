/*
 * Callbacks that give consult history rows a context and report consultation taps.
 */
package md.medici.medici.main.settings.consultHistory

import android.content.Context
import md.medici.medici.data.dto.Consultation

interface ConsultHistoryActionListener {
    fun provideContext(): Context
    fun onConsultationClick(consultation: Consultation)
}
