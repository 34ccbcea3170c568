/*
 * Callback for a tapped declined payment, passing the tapped view.
 */
package md.medici.medici.main.settings.consultSummary

import android.view.View

interface ConsultSummaryListener {
    fun onDeclinedPaymentClick(anchorView: View)
}
