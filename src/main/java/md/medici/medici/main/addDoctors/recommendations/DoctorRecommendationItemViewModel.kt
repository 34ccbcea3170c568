/*
 * Turns one PractitionerCarouselSlot into a doctor-search-result row. The row's Context is fetched
 * from the listener on every read, while practitioner, location, identity and hashCode are each
 * computed once on first use and then cached. bind fills the avatar and texts and fixes which
 * views are shown. Clicks on the row or on the message button both report the same practitioner
 * through the listener.
 */
package md.medici.medici.main.addDoctors.recommendations

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerCarouselSlot
import md.medici.medici.data.dto.prettyString
import md.medici.medici.data.dto.toPractitioner
import md.medici.medici.data.dto.pictureUrl
import md.medici.medici.databinding.ItemDoctorSearchResultBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.extensions.appendedIcon
import md.medici.medici.utils.extensions.getOrZero
import md.medici.medici.utils.extensions.getPriceFormatted
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

data class DoctorRecommendationItemViewModel(
    val recommendation: PractitionerCarouselSlot,
    val listener: DoctorRecommendationsListener,
) : ViewBinder<ItemDoctorSearchResultBinding>
{
    /**
     * A getter rather than a stored value, so each read asks the listener again and uses whatever
     * Context it returns at that moment.
     */
    val context get() = listener.provideContext()

    /**
     * Rebuilt on each read, but it is only read inside the lazy location, so in practice it is
     * built once.
     */
    private val responseTimeSpanned : Spanned
        get() = recommendation.responseTime.prettyString(context)
            .appendedIcon(context, R.drawable.ic_clock)

    /**
     * Built only from the slot's uid, so two slots with the same uid give the same identity even
     * when their other fields differ.
     */
    val identity by lazy { recommendation.uid.hashCode() }
    /**
     * Covers the whole slot, unlike identity, so it changes when any field of the recommendation
     * changes.
     */
    val hashCode by lazy { recommendation.hashCode() }

    val practitioner by lazy { recommendation.toPractitioner() }
    /**
     * Cached after the first read, so a later Context or provider-state change does not update it.
     * For example, it reads "price • response time", and becomes "price • response time • state"
     * only when isProvider() is true and the state is non-null.
     */
    val location : CharSequence by lazy {
        SpannableStringBuilder().apply {
            // The amount goes through getOrZero before formatting, so a missing amount is not
            // passed on as null.
            append(context.getPriceFormatted(recommendation.pricingModel.currency.symbol,recommendation.pricingModel.amount.getOrZero()))
            append(" • ")
            append(responseTimeSpanned)
            if (isProvider() && recommendation.location.state != null) {
                append(" • ")
                append(recommendation.location.state)
            }
        }
    }

    override fun bind(binding: ItemDoctorSearchResultBinding)
        = binding.run {

        loadAvatar(avatar, recommendation.pictureUrl)
        // This sends the row to the same callback as the message button.
        setOnClickListener {
            listener.onPractitionerSelected(practitioner)
        }

        messageButton.setOnClickListener {
            listener.onPractitionerSelected(practitioner)
        }

        BindingUtils.setText(nameTextView, recommendation.prettyName)
        BindingUtils.setText(specialtyTextView, recommendation.specialties.firstOrNull()?.name)
        BindingUtils.setText(locationTextView, location)

        // Every bind sets these flags explicitly, so the row's look does not depend on what an
        // earlier bind left behind.
        BindingUtils.setVisible(networksIcon, false)
        BindingUtils.setVisible(networksCount, false)
        BindingUtils.setVisible(logo, false)
        BindingUtils.setVisible(pendingView, false)

        BindingUtils.setVisible(messageButton, true)
        BindingUtils.setVisible(addButton, false)

        BindingUtils.setVisible(progressBar, false)

        messageButton.setIconResource(R.drawable.ic_arrow_right)
    }
}
