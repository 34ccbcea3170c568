/*
 * Binds a single-action card with one button, a title showing the price payable at the end of a
 * consultation, and a body that says how soon the profile responds or that it is away. The text
 * comes from three caller-supplied observables, and button presses call action. Every subscription
 * is gathered into the disposable returned from bind, which must be disposed on unbind.
 */
package md.medici.medici.main.contactProfile.card

import androidx.annotation.StringRes
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.prettyString
import md.medici.medici.databinding.CardProfileSingleBinding
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.extensions.getPriceFormatted
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer

class SingleActionViewModel(
    val responseTime: Observable<ResponseTime>,
    val pricingModel: Observable<Price>,
    val available: Observable<Boolean>,
    val buttonLoadingIndicator: ButtonLoadingIndicator,
    @StringRes val actionRes: Int,
    val action: () -> Unit
) :
    DisposableViewBinder<CardProfileSingleBinding> {

    override fun bind(binding: CardProfileSingleBinding): Disposable {
        val disposable = CompositeDisposable()
        val context = binding.context

        binding.button.clicksOnce().doOnNext { action() }.subscribe().addTo(disposable)

        // combineLatest waits until both responseTime and available have emitted, and
        // distinctUntilChanged drops a pair equal to the previous one. Example: (time, true) shows
        // the responds-in text; (time, false) shows the away text and ignores the time.
        Observables.combineLatest(responseTime, available).distinctUntilChanged().map {
            when {
                it.second -> context.getString(
                    R.string.profile_responds_in,
                    it.first.prettyString(context)
                )
                else -> context.getString(R.string.current_away)
            }
        }.compose(TextComposer(binding.cardBody)).subscribe().addTo(disposable)

        // The price is formatted again on every emission, because this stream has no
        // deduplication.
        pricingModel.map {
            context.getString(R.string.at_consult_end, context.getPriceFormatted(it))
        }.compose(TextComposer(binding.cardTitle)).subscribe().addTo(disposable)

        // The title is assigned before the loading binding is created.
        buttonLoadingIndicator.buttonTitle = Title.Resource(actionRes)

        RxBindings.buttonLoadingIndicatorBinding(
            binding.button,
            binding.activityIndicator.progressBar,
            buttonLoadingIndicator
        ).addTo(disposable)

        return disposable
    }
}
