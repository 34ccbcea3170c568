/*
 * Builds the fixed, ordered list of rows for a practitioner's profile screen when the model is
 * constructed. All rows are computed once in the initializer from the practitioner, the hold
 * duration and the availability flag, so later changes to those inputs are not reflected. Rows
 * come in section-header/content groups: summary, pricing, availability, and, for non-providers
 * only, an explanation row whose link calls the help-center callback.
 */
package md.medici.medici.main.contactProfile.doctor

import android.content.Context
import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.orDefault
import md.medici.medici.data.dto.prettyString
import md.medici.medici.main.contactProfile.ContactProfileItemLayout
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.bold
import md.medici.medici.utils.extensions.boldBefore
import md.medici.medici.utils.extensions.getPriceFormatted
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.SpannableItemViewModel

class DoctorProfileAdapterModel(context: Context,
                                practitioner: Practitioner,
                                holdDuration: ResponseTime,
                                available: Boolean,
                                onHelpCenterClick: () -> Unit) : AdapterModel<ContactProfileItemLayout> {

    /**
     * Read-only snapshot produced in init; its order is the display order.
     */
    override val items: Array<ContactProfileItemLayout>

    init {
        items = mutableListOf<ContactProfileItemLayout>().apply {
            // A missing biography or summary falls back to "-" so the paragraph is never empty.
            val personalSummary = practitioner.biography?.summary ?: "-"
            val pricingIsFree = practitioner.pricingModel?.isFree() ?: false
            // Free pricing yields the no-charge text as is. Otherwise the formatted price, or "0"
            // when there is no pricing model, is wrapped in the base-rate template. For example, a
            // null pricingModel gives the base-rate string built around "0".
            val baseRate = when {
                pricingIsFree -> context.getString(R.string.no_charge)
                else -> practitioner.pricingModel?.let { context.getPriceFormatted(it) } ?: "0"
            }.let {
                when {
                    practitioner.pricingModel?.isFree() ?: false -> it
                    else -> context.getString(R.string.profile_base_rate, it)
                }
            }
            // A missing response time is replaced by its default before formatting.
            val responseTime = practitioner.responseTime.orDefault.prettyString(context)
            val responseTimeText = context.getString(R.string.profile_response_time_label, responseTime)
            // The available flag wins over everything. Otherwise a non-blank away message is
            // shown, which is why the non-null assertion cannot fail. Only then does the generic
            // unavailable text apply.
            val availability = when {
                available -> context.getString(R.string.available_for_consults)
                !practitioner.awayMessage.isNullOrBlank() -> practitioner.awayMessage!!
                else -> context.getString(R.string.profile_availability_unavailable)
            }
            val availabilityText = context.getString(R.string.profile_status_label, availability)
            // Providers don't see the "how consults work" explanation
            val howConsultsWork = if (isProvider()) {
                null
            } else {
                // holdDuration only matters when pricing is not free and holdsEnabled is
                // explicitly true. A null holdsEnabled counts as false and selects the free
                // explanation.
                val explanation = when {
                    (!pricingIsFree && practitioner.holdsEnabled == true) -> context.getString(R.string.profile_consults_explanation, holdDuration.prettyString(context))
                    else -> context.getString(R.string.profile_consults_explanation_free)
                }
                // The callback is wrapped, so onHelpCenterClick runs only when the link is tapped,
                // not during construction.
                SpannableItemViewModel(message = explanation, link = context.getString(R.string.profile_consults_explanation_help_center), onClick = { onHelpCenterClick.invoke() })
            }
            add(ContactProfileItemLayout.Section(EmptyTextViewModel(Title.Resource(R.string.personal_summary)) { it.textView }))
            add(ContactProfileItemLayout.Paragraph(EmptyTextViewModel(Title.Text(personalSummary), R.id.profile_personal_summary) { it.textView }))
            add(ContactProfileItemLayout.Section(EmptyTextViewModel(Title.Resource(R.string.profile_pricing)) { it.textView }))
            add(ContactProfileItemLayout.Line(EmptyTextViewModel(Title.Spanned(baseRate.bold()), R.id.profile_pricing) { it.textView }))
            // The pricing summary row is added only when a non-empty summary exists.
            practitioner.pricingModel?.summary?.takeIfNotEmpty()?.let {
                add(ContactProfileItemLayout.Line(EmptyTextViewModel(Title.Text(it), R.id.profile_pricing_summary) { binding -> binding.textView }))
            }
            add(ContactProfileItemLayout.Section(EmptyTextViewModel(Title.Resource(R.string.availability)) { it.textView }))
            // Each label is passed its inserted value so boldBefore can style that value within
            // the full text.
            add(ContactProfileItemLayout.Line(EmptyTextViewModel(Title.Spanned(responseTimeText.boldBefore(responseTime)), R.id.profile_response_time) { it.textView }))
            add(ContactProfileItemLayout.Line(EmptyTextViewModel(Title.Spanned(availabilityText.boldBefore(availability)), R.id.profile_availability_status) { it.textView }))
            // Both the header and the explanation row are skipped together for providers, so no
            // empty section appears.
            howConsultsWork?.let {
                add(ContactProfileItemLayout.Section(EmptyTextViewModel(Title.Resource(R.string.how_consults_works)) { binding -> binding.textView }))
                add(ContactProfileItemLayout.HowConsultsWork(howConsultsWork))
            }
        }.toTypedArray()
    }

}
