/*
 * Shows a practitioner's electronic prescribing state and lets the user open the credentials form.
 * On initView it subscribes view bindings to the view model's status, practitioner and birthdate
 * streams, then asks the view model to initialize that state, passing errorHandler for failures.
 * Status decides which of two list items is visible and sets the status text, its colour and icon,
 * and the info text. Every subscription goes into the shared disposables container. Clicking
 * either item replaces the current fragment in R.id.fragment_container.
 */
package md.medici.medici.main.settings.ePrescribe

import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentPrescribeMainBinding
import md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials.AddPrescribeCredentialsFragment
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.rx.DrawableResComposer
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.TextResComposer
import md.medici.medici.utils.rx.VisibilityComposer

class MainPrescribeFragment :
    MediciFragment<FragmentPrescribeMainBinding, MainPrescribeViewModel>(
        MainPrescribeViewModel::class.java,
        FragmentPrescribeMainBinding::inflate
    ), Titled,
    ClosableFragment {
    
    override val title: Title.Resource = Title.Resource(R.string.e_prescribe)
    
    /**
     * Created on first use, which happens in initView, so the fragment must have a context by
     * then. Adding it to disposables ties its disposal to the same container as the subscriptions.
     */
    private val progressIndicator by lazy {
        ProgressIndicator(context!!).apply { addTo(disposables) }
    }
    
    override fun initView() {
        subscribeStatus()
        subscribePractitioner()
        subscribeCredentialsAdding()
        
        // The bindings are wired before initializePrescribeState starts loading, so the views are
        // already listening when state arrives.
        viewModel.activityIndicator.subscribe(progressIndicator)
        viewModel.initializePrescribeState(errorHandler).addTo(disposables)
    }
    
    private fun subscribePractitioner() {
        // A missing NPI or DEA number is shown as an empty string rather than null.
        viewModel.practitioner
            .map { it.npiNumber.orEmpty() }
            .compose(TextComposer(binding.npiNumberText))
            .subscribe()
            .addTo(disposables)
    
        viewModel.practitioner
            .map { it.deaNumber.orEmpty() }
            .compose(TextComposer(binding.deaNumberText))
            .subscribe()
            .addTo(disposables)
    
        viewModel.birthdate
            .compose(TextComposer(binding.birthdayText))
            .subscribe()
            .addTo(disposables)
    }
    
    private fun subscribeStatus() {
        val status = viewModel.status
        // NOT_STARTED and NOT_AVAILABLE show the add item. The next stream shows the status item
        // for the other three listed statuses, so for these five statuses exactly one item is
        // visible.
        status
            .map { it in arrayOf(PrescribeStatus.NOT_STARTED, PrescribeStatus.NOT_AVAILABLE) }
            .compose(VisibilityComposer(binding.addCredentialsItem))
            .subscribe()
            .addTo(disposables)
        
        status
            .map { it in
                arrayOf(
                    PrescribeStatus.PENDING_VALIDATION,
                    PrescribeStatus.REGISTERED_SUCCESSFULLY,
                    PrescribeStatus.ERROR
                )
            }
            .compose(VisibilityComposer(binding.prescribeStatusItem))
            .subscribe()
            .addTo(disposables)

        // The three filtered streams below all write to statusText, so its text comes from the
        // latest ERROR, PENDING_VALIDATION or REGISTERED_SUCCESSFULLY status. Other statuses leave
        // it unchanged. The error text is read from the practitioner's current value and is empty
        // if none is held.
        status
            .filter { it == PrescribeStatus.ERROR }
            .map { viewModel.practitioner.value?.dosespotError.orEmpty() }
            .compose(TextComposer(binding.statusText))
            .subscribe()
            .addTo(disposables)
        
        status
            .filter { it == PrescribeStatus.PENDING_VALIDATION }
            .map { context?.getString(R.string.pending_verification).orEmpty() }
            .compose(TextComposer(binding.statusText))
            .subscribe()
            .addTo(disposables)
    
        status
            .filter { it == PrescribeStatus.REGISTERED_SUCCESSFULLY }
            .map { context?.getString(R.string.credentials_verified).orEmpty() }
            .compose(TextComposer(binding.statusText))
            .subscribe()
            .addTo(disposables)
        
        // Each subscribe inside apply runs the whole map chain separately. So on every emission
        // the status-to-colour conversion runs twice: once for the text colour and once for the
        // image tint.
        status
            .map { PrescribeStatusToColorConverter().convert(it) }
            .map { ContextCompat.getColor(context!!, it) }
            .apply {
                subscribe(binding.statusText::setTextColor).addTo(disposables)
                subscribe(binding.statusImage::setColorFilter).addTo(disposables)
            }
        
        status
            .map { PrescribeStatusToImageConverter().convert(it) }
            .compose(DrawableResComposer(binding.statusImage))
            .subscribe()
            .addTo(disposables)
        
        status
            .map(PrescribeStatus::message)
            .compose(TextResComposer(binding.infoText))
            .subscribe()
            .addTo(disposables)
    }
    
    private fun subscribeCredentialsAdding() {
        val statusItemClicks = binding.prescribeStatusItem.clicks()
        val addItemClicks = binding.addCredentialsItem.clicks()
            .doOnNext { viewModel.logAddClick() }
        // Only add-item clicks are logged, because doOnNext sits on that stream before the merge.
        // Both items open the same credentials fragment.
        Observable.merge(statusItemClicks, addItemClicks)
            .subscribe {
                parentFragmentManager
                    .replace(AddPrescribeCredentialsFragment(), R.id.fragment_container)
            }
            .addTo(disposables)
    }
    
}
