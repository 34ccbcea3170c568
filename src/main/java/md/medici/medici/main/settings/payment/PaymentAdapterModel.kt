/*
 * Builds the ordered rows of a payment settings screen from the caller's flags, prices and
 * callbacks, wrapping each row in a PaymentItemLayout variant. Optional rows are computed as
 * nullable fields at construction and dropped when items is assembled. Whether the current user
 * manages a practice that enforces payment decides which rows appear: an owner banner, the user's
 * own payment methods and add button, or a notice that payouts go to the practice. items is a val
 * filled once in the constructor, so a changed setting needs a new instance.
 */
package md.medici.medici.main.settings.payment

import android.content.Context
import android.view.View
import io.reactivex.Observable
import md.medici.medici.R
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.databinding.ItemBannerBlueBinding
import md.medici.medici.utils.Title.Resource
import md.medici.medici.utils.Title.Text
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.ImageItemViewModel
import md.medici.medici.utils.recyclerView.models.TextItemWithHeaderViewModel

/**
 * The two Observable<Boolean> activity streams are not read here; they are handed unchanged to the
 * toggle rows.
 */
class PaymentAdapterModel(
    context: Context,
    premium: Boolean,
    paymentMethods: List<Payment>,
    consultRate: Price,
    mayBill: Boolean,
    stripeVisibility: Boolean,
    uid: String,
    practice: Practice?,
    onPricingInfoClick: (View) -> Unit,
    onAddClick: () -> Unit,
    onConsultRateClick: (View) -> Unit,
    onConsultInfoClick: (View) -> Unit,
    holdsEnabled: Boolean,
    holdsActivity: Observable<Boolean>,
    onHoldInfoClick: (View) -> Unit,
    onHoldToggle: (Boolean) -> Unit,
    cardRequired: Boolean,
    cardRequirementActivity: Observable<Boolean>,
    onCardRequirementInfoClick: (View) -> Unit,
    onCardRequirementToggle: (Boolean) -> Unit,
    onPaymentClick: (Payment) -> Unit,
    onAddPricingSummaryClick: (String?) -> Unit
) : AdapterModel<PaymentItemLayout> {

    // The practice enforces payment and the current user is its manager
    private val ownEnforced: Boolean = practice?.let {
        // A null enforcePayment counts as false because of the == true test, and a null practice
        // yields false through the elvis.
        it.managerUid == uid && it.enforcePayment == true
    } ?: false

    // The practice enforces payment and the current user is not its manager,
    // so payouts go to the practice accounts
    private val enforced: Boolean = practice?.let {
        // This and ownEnforced test opposite managerUid conditions, so they are never both true;
        // both are false without a practice or without enforcement.
        it.managerUid != uid && it.enforcePayment == true
    } ?: false

    /**
     * practice!! cannot throw here, because ownEnforced is only true when practice is non-null.
     */
    private val banner = if (ownEnforced) {
        EmptyTextViewModel(
            Resource(R.string.payout_accounts_banner, practice!!.name),
            R.id.practice_manager_banner
        ) { it: ItemBannerBlueBinding -> it.textView }
    } else null

    private val newPayout =
        if (enforced) null else {
            NewPayoutItemViewModel(
                R.id.add_payout_button,
                R.string.add_payout_method,
                mayBill,
                onAddClick
            )
        }

    /**
     * The empty-string fallback for the name is never reached in practice, since enforced already
     * implies a non-null practice.
     */
    private val payoutsBanner = if (enforced) {
        TextItemWithHeaderViewModel(
            id = R.id.payouts_button,
            header = Resource(R.string.payout_accounts),
            item = Resource(R.string.payout_accounts_description, practice?.name ?: "")
        )
    } else null

    /**
     * The row text is moneyString, a space, then the localized per-consult string; the title takes
     * the currency symbol.
     */
    private val consultRateButton = InformedItemViewModel(
        id = R.id.consult_rate_button,
        enabled = mayBill,
        title = Resource(R.string.consult_rate, consultRate.currency.symbol),
        text = Text(consultRate.moneyString + " " + context.getString(R.string.per_consult)),
        onInfoClick = onConsultInfoClick,
        onClick = onConsultRateClick
    )
    /**
     * The card requirement and holds toggles share one rule: enabled only for premium users with
     * a non-free rate.
     */
    private val cardRequirementButton = InformedToggleItemViewModel(
        id = R.id.payment_requirement_button,
        enabled = premium && !consultRate.isFree(),
        title = Resource(R.string.payment_card_requirement_preference),
        checked = cardRequired,
        activityIndicator = cardRequirementActivity,
        text = Resource(R.string.payment_card_requirement_active),
        onInfoClick = onCardRequirementInfoClick,
        onToggle = onCardRequirementToggle
    )
    /**
     * A free rate disables both this toggle and cardRequirementButton, even for premium users.
     */
    private val holdsButton = InformedToggleItemViewModel(
        id = R.id.holds_button,
        enabled = premium && !consultRate.isFree(),
        title = Resource(R.string.payment_hold_preference),
        checked = holdsEnabled,
        activityIndicator = holdsActivity,
        text = Resource(R.string.payment_hold_active),
        onInfoClick = onHoldInfoClick,
        onToggle = onHoldToggle
    )

    /**
     * A null or empty summary gives an add button that calls back with null; otherwise an informed
     * row shows the summary and passes it to the same callback so it can be edited.
     */
    private val pricingButton: PaymentItemLayout =
        if (consultRate.summary.isNullOrEmpty()) NewPayoutItemViewModel(
            id = R.id.add_pricing_summary_button,
            textResource = R.string.add_pricing_summary,
            enabled = mayBill,
            onClick = {
                onAddPricingSummaryClick(null)
            }
        ).let(PaymentItemLayout::Button)
        else InformedItemViewModel(
            id = R.id.add_pricing_summary_button,
            enabled = mayBill,
            title = Resource(R.string.pricing_summary),
            text = Text(consultRate.summary),
            onInfoClick = onPricingInfoClick,
            onClick = {
                onAddPricingSummaryClick(consultRate.summary)
            }
        ).let(PaymentItemLayout::InformedItem)

    private val stripeFooter: ImageItemViewModel? = if (stripeVisibility) {
        ImageItemViewModel(
            R.id.stripe_footer,
            R.drawable.ic_powered_by_stripe
        )
    } else null

    private val bbbFooter: ImageItemViewModel? = if (stripeVisibility) {
        ImageItemViewModel(
            drawable = R.drawable.ic_bbb_accredited
        )
    } else null

    /**
     * Building a sequence of nullable layouts lets optional rows be appended as null and removed
     * by filterNotNull at the end; the order of appends is the on-screen order.
     */
    override val items: Array<PaymentItemLayout> =
        sequenceOf<PaymentItemLayout?>()
            .let {
                // Appending a nullable element adds it even when null; filterNotNull removes it
                // later.
                it + banner?.let(PaymentItemLayout::Banner)
            }
            .let { layouts ->
                if (enforced || paymentMethods.isEmpty()) layouts
                else layouts +
                        PaymentItemLayout.Separator() +
                        paymentMethods.map { payment ->
                            PaymentItemViewModel(payment, mayBill && paymentMethods.size > 1) {
                                // Each row's lambda captures its own payment, so the callback
                                // receives the tapped method.
                                onPaymentClick(payment)
                            }.let(PaymentItemLayout::PaymentItem)
                        }
            }
            .let {
                // Separators are never null and survive filtering even next to dropped rows; with
                // stripeVisibility false, the last two rows are consecutive separators.
                it +
                        PaymentItemLayout.Separator() +
                        newPayout?.let(PaymentItemLayout::NewPayout) +
                        payoutsBanner?.let(PaymentItemLayout::Text) +
                        PaymentItemLayout.Separator() +
                        PaymentItemLayout.InformedItem(consultRateButton) +
                        PaymentItemLayout.Separator() +
                        PaymentItemLayout.InformedToggleItem(cardRequirementButton) +
                        PaymentItemLayout.Separator() +
                        PaymentItemLayout.InformedToggleItem(holdsButton) +
                        PaymentItemLayout.Separator() +
                        pricingButton +
                        PaymentItemLayout.Separator() +
                        stripeFooter?.let(PaymentItemLayout::Image) +
                        PaymentItemLayout.Separator()
            }
            .filterNotNull()
            .toList()
            .toTypedArray()
}
