/*
 * Binds two action buttons and their progress bars to two loading indicators, and reports presses
 * through one callback: true for the first button, false for the second. Each button follows its
 * own indicator's enabled state, but only while the other indicator is not loading, so the two
 * actions lock each other out. Every subscription goes into the returned disposable, which the
 * caller must dispose when the views are unbound.
 */
package md.medici.medici.main.contactProfile.card

import android.widget.Button
import android.widget.ProgressBar
import androidx.annotation.StringRes
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

open class BaseDoubleActionsViewModel(
    private val firstButtonIndicator: ButtonLoadingIndicator,
    private val secondButtonIndicator: ButtonLoadingIndicator,
    @StringRes open val firstActionRes: Int?,
    @StringRes open val secondActionRes: Int?,
    private val onAction: (Boolean) -> Unit
) {

    fun bindButtons(
        firstButton: Button, secondButton: Button,
        firstProgressBar: ProgressBar, secondProgressBar: ProgressBar
    ): Disposable{
        // Holds all click, enabled and loading subscriptions, so a single dispose call ends them
        // together.
        val disposable = CompositeDisposable()

        firstButton.clicksOnce().doOnNext {onAction(true) }.subscribe().addTo(disposable)
        secondButton.clicksOnce().doOnNext {onAction(false) }.subscribe().addTo(disposable)

        // Example: if the first indicator is enabled and the second is loading, the map gives
        // false and the first button stays disabled while the second action runs.
        // distinctUntilChanged skips repeated values.
        Observables.combineLatest(
            firstButtonIndicator.observeEnabled(),
            secondButtonIndicator.observeLoading()
        )
            .map { (firstEnabled, secondLoading) -> firstEnabled && !secondLoading }
            .distinctUntilChanged()
            .compose(EnabledComposer(firstButton, false))
            .subscribe().addTo(disposable)

        Observables.combineLatest(
            secondButtonIndicator.observeEnabled(),
            firstButtonIndicator.observeLoading()
        )
            .map { (secondEnabled, firstLoading) -> secondEnabled && !firstLoading }
            .distinctUntilChanged()
            .compose(EnabledComposer(secondButton, false))
            .subscribe().addTo(disposable)

        // A null resource keeps the indicator's current title. The open properties are read here,
        // so a subclass override supplies the value.
        firstActionRes?.let { firstButtonIndicator.buttonTitle = Title.Resource(it) }
        secondActionRes?.let { secondButtonIndicator.buttonTitle = Title.Resource(it) }

        RxBindings.buttonLoadingIndicatorBinding(firstButton, firstProgressBar, firstButtonIndicator).addTo(disposable)
        RxBindings.buttonLoadingIndicatorBinding(secondButton, secondProgressBar, secondButtonIndicator).addTo(disposable)

        return disposable
    }

}
