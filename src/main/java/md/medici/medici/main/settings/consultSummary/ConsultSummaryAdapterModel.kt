/*
 * Builds the fixed row list for a consultation summary screen from one consultation and its notes,
 * all in the constructor. The rows always come in the same order: patient header, date, payment,
 * notes and CPT/ICD codes, each followed by a separator, ten items in all. Empty values show as
 * "-", except notes that are still loading, which show empty with the row marked not loaded.
 */
package md.medici.medici.main.settings.consultSummary

import android.content.Context

import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.ConsultationNote
import md.medici.medici.utils.extensions.time.atDeviceZone
import md.medici.medici.utils.extensions.time.dateFormat
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.ConsultationSummaryPaymentRowViewModel
import md.medici.medici.utils.recyclerView.models.SimpleProfileSectionRowViewModel
import md.medici.medici.utils.recyclerView.models.UserInfoHeaderViewModel

class ConsultSummaryAdapterModel(
        val context: Context,
        val consultation: Consultation,
        val notes: List<ConsultationNote>,
        val loading: Boolean,
        val listener: ConsultSummaryListener
): AdapterModel<ConsultSummaryItemLayout>{

    override val items: Array<ConsultSummaryItemLayout>

    init {
            val headerModel = UserInfoHeaderViewModel(
                    username = consultation.patient.fullName,
                    description = context.getString(R.string.patient),
                    pictureUrl = consultation.patient.pictureUrl
            )

            // Merges both comma-separated code fields into one code per line: cptCode "A,B" with a
            // null icd10Code gives "A\nB"; empty pieces are dropped before trimming, and if
            // nothing remains the row shows "-".
            val cptAndIcdCodeValue = sequence<String> {
                yieldAll(consultation.cptCode?.split(",") ?: emptyList())
                yieldAll(consultation.icd10Code?.split(",") ?: emptyList())
            }
                    .filter { it.isNotEmpty() }
                    .joinToString("\n") { it.trim() }
                    .takeIf { it.isNotEmpty() }
                    ?: "-"

            // Notes are joined one per line; with no notes the value is empty while loading and
            // "-" after.
            val noteValue = notes.joinToString("\n") { it.content }.takeIf { it.isNotEmpty() } ?: if (loading) "" else "-"

            // The end time is shown in the device zone as weekday and date, a line break, then the
            // 12-hour time; without an end time the row shows "-".
            val dateValue = consultation.dateTimeEnd
                    ?.atDeviceZone()
                    ?.format("EEEE, MMMM d, yyyy \nh:mm a".dateFormat())
                    ?: "-"

            val dateModel = SimpleProfileSectionRowViewModel(
                    R.string.date,
                    dateValue
            )

            val cptAndIcdCodeModel = SimpleProfileSectionRowViewModel(
                    R.string.cpt_icd_codes,
                    cptAndIcdCodeValue
            )

            // Clicks on this row go to listener.onDeclinedPaymentClick.
            val paymentModel = ConsultationSummaryPaymentRowViewModel(
                    context = context,
                    consultation = consultation,
                    onClick = listener::onDeclinedPaymentClick
            )

            val notesModel = SimpleProfileSectionRowViewModel(
                    R.string.consult_notes,
                    noteValue,
                    loaded = loading.not()
            )

            items = arrayOf(
                    ConsultSummaryItemLayout.Header(headerModel),
                    ConsultSummaryItemLayout.Separator(),
                    ConsultSummaryItemLayout.SimpleRow(dateModel),
                    ConsultSummaryItemLayout.Separator(),
                    ConsultSummaryItemLayout.PaymentRow(paymentModel),
                    ConsultSummaryItemLayout.Separator(),
                    ConsultSummaryItemLayout.SimpleRow(notesModel),
                    ConsultSummaryItemLayout.Separator(),
                    ConsultSummaryItemLayout.SimpleRow(cptAndIcdCodeModel),
                    ConsultSummaryItemLayout.Separator()
            )
    }
}
