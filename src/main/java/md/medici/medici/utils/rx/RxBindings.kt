package md.medici.medici.utils.rx

import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.RxView
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.util.Optional
import md.medici.medici.databinding.LayoutButtonHintPanelBinding
import md.medici.medici.databinding.LayoutButtonPanelBinding
import md.medici.medici.databinding.LayoutNewButtonPanelBinding
import md.medici.medici.databinding.LayoutTwoButtonsPanelBinding
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.dateLayout.BaseDateLayoutHelper
import md.medici.medici.utils.dateLayout.DobLayoutHelper

object RxBindings {

    @CheckReturnValue
    fun twoWayBinding(textView: TextView, subject: BehaviorSubject<String>): Disposable {
        val configurator = TextBindingConfigurator(subject)
        return textView.apply(configurator)
    }

    @CheckReturnValue
    fun twoWayBinding(button: CompoundButton, subject: BehaviorSubject<Boolean>): Disposable {
        val configurator = CheckedBindingConfigurator(subject)
        return button.apply(configurator)
    }

    @CheckReturnValue
    fun twoWayBinding(ratingBar: RatingBar, subject: BehaviorSubject<Float>): Disposable {
        val configurator = RatingBindingConfigurator(subject)
        return ratingBar.apply(configurator)
    }

    @CheckReturnValue
    fun twoWayBinding(
        layout: TextInputLayout,
        subject: BehaviorSubject<Optional<LocalDate>>,
        helper: BaseDateLayoutHelper = DobLayoutHelper(layout)
    ): Disposable {
        val configurator = DateBindingConfigurator(subject, helper)
        return layout.apply(configurator)
    }

    @CheckReturnValue
    fun buttonLoadingIndicatorBinding(
        binding: LayoutNewButtonPanelBinding,
        indicator: ButtonLoadingIndicator
    ): Disposable {
        val button = binding.button
        val progressBar = binding.progressBar

        return buttonLoadingIndicatorBinding(button, progressBar, indicator)
    }

    @CheckReturnValue
    fun buttonLoadingIndicatorBinding(
        binding: LayoutButtonPanelBinding,
        indicator: ButtonLoadingIndicator
    ): Disposable {
        val button = binding.button
        val progressBar = binding.progressBar

        return buttonLoadingIndicatorBinding(button, progressBar, indicator)
    }

    @CheckReturnValue
    fun buttonLoadingIndicatorBinding(
        binding: LayoutTwoButtonsPanelBinding,
        indicator: ButtonLoadingIndicator
    ): Disposable {
        val button = binding.button
        val progressBar = binding.activityIndicator.progressBar

        return buttonLoadingIndicatorBinding(button, progressBar, indicator)
    }

    @CheckReturnValue
    fun buttonLoadingIndicatorBinding(
        binding: LayoutButtonHintPanelBinding,
        indicator: ButtonLoadingIndicator
    ): Disposable {
        val button = binding.button
        val progressBar = binding.progressBar

        return buttonLoadingIndicatorBinding(button, progressBar, indicator)
    }

    @CheckReturnValue
    fun buttonLoadingIndicatorBinding(
        textView: TextView,
        progressBar: ProgressBar,
        indicator: ButtonLoadingIndicator
    ): Disposable {
        val disposable = CompositeDisposable()

        indicator.observeEnabled()
            .distinctUntilChanged()
            .compose(EnabledComposer(textView))
            .subscribe()
            .addTo(disposable)

        indicator.observeTitle()
            .distinctUntilChanged()
            .compose(TitleComposer(textView))
            .subscribe()
            .addTo(disposable)

        indicator.observeLoading()
            .distinctUntilChanged()
            .compose(VisibilityComposer(progressBar))
            .compose(ActivityComposer(textView))
            .subscribe()
            .addTo(disposable)

        return disposable
    }

    fun buttonsDelimiterBinding(scrollableView: View, bottomLineView: View): Disposable {
        return RxView.globalLayouts(scrollableView)
            .map {
                scrollableView.canScrollVertically(1)
                        || scrollableView.canScrollVertically(-1)
            }
            .compose(VisibilityComposer(bottomLineView))
            .subscribe()
    }
}
