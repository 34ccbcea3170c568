/*
 * Drives the payout settings screen: initView merges nine view model streams into one
 * PaymentAdapterModel and hands each new model to the adapter on the main thread. Callbacks
 * carried in that model point back to the handlers below, which open tooltips, a payout type
 * picker, other activities or a fragment. The two toggles first record a tracked event and then
 * send a request through the view model, passing the shared errorHandler. Every subscription is
 * added to the disposables collection from the base class.
 */
package md.medici.medici.main.settings.payment

import android.view.View

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.main.settings.payment.bankAccount.BankAccountActivity
import md.medici.medici.main.settings.payment.card.CardActivity
import md.medici.medici.main.settings.payment.consultRate.UpdateConsultRateActivity
import md.medici.medici.main.settings.payment.editPricingSummary.EditPricingSummaryFragment
import md.medici.medici.picker.BottomSheetPicker
import md.medici.medici.tooltipDialog.TooltipDialog
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.value

class PaymentFragment : BasePaymentFragment<PaymentViewModel>(PaymentViewModel::class.java) {

	override fun initView() {
		super.initView()

		// combineLatest emits nothing until each of the nine sources has emitted at least once;
		// after that, any single change rebuilds the whole model from the latest values of all
		// nine.
		Observables.combineLatest(
			viewModel.premium,
			viewModel.paymentMethods,
			viewModel.consultRate,
			viewModel.mayBill,
			viewModel.profileModel.currentUserId,
			viewModel.practice,
			viewModel.stripeVisibility,
			viewModel.holdsEnabled,
			viewModel.cardRequired,
		) { premium, payments, consultRate, mayBill, userId, practice, stripeVisibility, holdEnabled, cardRequired ->
			PaymentAdapterModel(
				context = context!!,
				premium,
				payments,
				consultRate,
				mayBill,
				stripeVisibility = stripeVisibility,
				userId,
				practice.value,
				onPricingInfoClick = ::onPricingInfoClicked,
				onAddClick = ::onAddClicked,
				onConsultRateClick = ::onConsultRateClicked,
				onConsultInfoClick = ::onConsultInfoClicked,
				holdsEnabled = holdEnabled,
				holdsActivity = viewModel.holdsActivityIndicator,
				onHoldInfoClick = ::onHoldInfoClicked,
				onHoldToggle = ::onHoldToggled,
				cardRequired = cardRequired,
				cardRequirementActivity = viewModel.cardRequirementActivityIndicator,
				onCardRequirementInfoClick = ::onCardRequirementInfoClicked,
				onCardRequirementToggle = ::onCardRequirementToggled,
				onPaymentClick = ::onPaymentClicked,
				onAddPricingSummaryClick = ::onPricingSummaryClicked
			)
		}
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { adapter.update(it) }
			.addTo(disposables)
	}

	fun onConsultInfoClicked(view: View) {
		// The dialog's stream is subscribed only to show it, and the button opens the help page
		// only while the fragment still has an activity.
		TooltipDialog(
			activity!!,
			viewModel = ConsultRateTooltipViewModel(),
			anchorView = view,
			onButtonClick = {
				activity?.let { startActivity(WebViewActivity.newIntent(it, "https://www.clinic.example/help/billing-direct-deposit/")) }
			}
		)
			.toObservable()
			.subscribe()
			.addTo(disposables)
	}

	/**
	 * Same tooltip pattern, with no button action.
	 */
	fun onPricingInfoClicked(view: View) {
		TooltipDialog(
			activity!!,
			viewModel = PricingSummaryTooltipViewModel(),
			anchorView = view
		)
			.toObservable()
			.subscribe()
			.addTo(disposables)
	}

	/**
	 * Reads the payout types once, lets the user pick one, starts the matching activity for a
	 * result, and reloads payments when that result stream emits.
	 */
	override fun onAddClicked() {
		viewModel.payoutTypes
			.take(1)
			.observeOn(AndroidSchedulers.mainThread())
			.flatMap { types ->
				BottomSheetPicker(context!!)
					.show(
						title = R.string.select_payout_type,
						message = R.string.select_payout_type_description,
						values = *types
					)
			}
			.map { type ->
				val isFirst = (viewModel.paymentMethods.value ?: emptyList()).isEmpty()

				// isFirst is worked out when the user picks, not when the screen loads. A null
				// payment list counts as empty, so with no saved methods the new one is flagged as
				// the first.
				when (type) {
					is PayoutType.DebitCard -> CardActivity.newIntent(context!!, isFirst)
					is PayoutType.BankAccount -> BankAccountActivity.newIntent(context!!, isFirst)
				}
			}
			.flatMap { activityResult.start(it).toObservable() }
			.subscribe { loadPayments() }
			.addTo(disposables)
	}

	fun onConsultRateClicked(view: View) {
		startActivity(UpdateConsultRateActivity.newIntent(context!!, isFlexibleConsultRate = false))
	}

	fun onHoldToggled(enabled: Boolean) {
		// The event label follows the switch, so true sends on and false sends off. The request
		// then passes the same value unchanged, unlike the card requirement toggle.
		viewModel.onTrackEvent(TrackedEvent.PaymentHoldsToggled(if (enabled) "on" else "off"))
		viewModel.enableHolds(enabled, errorHandler)
			.addTo(disposables)
	}

	fun onHoldInfoClicked(view: View) {
		TooltipDialog(
			activity!!,
			viewModel = HoldsTooltipViewModel(),
			anchorView = view,
			onButtonClick = {
				activity?.let { startActivity(WebViewActivity.newIntent(it, "https://www.clinic.example/help/i-received-a-payment-method-issue-error/")) }
			}
		)
			.toObservable()
			.subscribe()
			.addTo(disposables)
	}

	fun onCardRequirementToggled(required: Boolean) {
		// The switch is on while a card is required; the event records the switch position, and the
		// request sends the inverse, whether consults without payment info are allowed.
		viewModel.onTrackEvent(TrackedEvent.WhoCanContactPRToggled(if (required) "on" else "off"))
		viewModel.requirePayment(!required, errorHandler)
			.addTo(disposables)
	}

	fun onCardRequirementInfoClicked(view: View) {
		TooltipDialog(
			activity!!,
			viewModel = CardRequirementTooltipViewModel(),
			anchorView = view
		)
			.toObservable()
			.subscribe()
			.addTo(disposables)
	}

	/**
	 * A null summary is passed straight to the edit fragment, which replaces the content of
	 * fragment_container.
	 */
	fun onPricingSummaryClicked(pricingSummary: String?) {
		parentFragmentManager.replace(
			EditPricingSummaryFragment.newInstance(pricingSummary),
			R.id.fragment_container
		)
	}
}
