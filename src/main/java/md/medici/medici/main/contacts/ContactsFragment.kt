/*
 * Builds the contacts screen from three bucket cards: patients, colleagues (the PRACTITIONER role)
 * and networks. initView fills in each card's static text and image. It then subscribes the card's
 * subtitle, badge and click streams from the view model, and last starts the contact load. Every
 * subscription is added to disposables, which ties its lifetime to the fragment. openBucket lets
 * outside code open a card by index through the same click handling a user tap would use.
 */
package md.medici.medici.main.contacts

import android.view.View
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentContactsBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.setTextAndVisibility

class ContactsFragment :
    MediciFragment<FragmentContactsBinding, ContactsViewModel>(
        ContactsViewModel::class.java,
        FragmentContactsBinding::inflate
    ), Titled, HasActivityIndicator {

    /**
     * Indexes accepted by openBucket, one per bucket card.
     */
    companion object {
        const val PATIENTS_BUCKET_INDEX = 0
        const val PROVIDERS_BUCKET_INDEX = 1
        const val NETWORKS_BUCKET_INDEX = 2
    }

    override val title = Title.Resource(R.string.contacts)

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    /**
     * loadContacts is given errorHandler, and only its subscription is kept; results reach the
     * cards through the count streams.
     */
    override fun initView() {
        binding.patientsBucket.titleTextView.setText(R.string.patients)
        binding.patientsBucket.descriptionTextView.setText(R.string.patients_bucket_description)
        binding.patientsBucket.imageView.setImageResource(R.drawable.ic_patients)
        observeSubtitle(ContactRole.PATIENT, binding.patientsBucket.subtitleTextView)
        observeBadge(ContactRole.PATIENT, binding.patientsBucket.badgeView)
        observeClicks(ContactRole.PATIENT, binding.patientsBucket.root)

        binding.providersBucket.titleTextView.setText(R.string.colleagues)
        binding.providersBucket.descriptionTextView.setText(R.string.providers_bucket_description)
        binding.providersBucket.imageView.setImageResource(R.drawable.ic_doctor)
        observeSubtitle(ContactRole.PRACTITIONER, binding.providersBucket.subtitleTextView)
        observeBadge(ContactRole.PRACTITIONER, binding.providersBucket.badgeView)
        observeClicks(ContactRole.PRACTITIONER, binding.providersBucket.root)

        binding.networksBucket.titleTextView.setText(R.string.networks)
        binding.networksBucket.descriptionTextView.setText(R.string.networks_bucket_description)
        binding.networksBucket.imageView.setImageResource(R.drawable.ic_networks)
        // Unlike the other two cards, this one uses a plain click listener rather than clicksOnce.
        binding.networksBucket.root.setOnClickListener {
            FragmentContainerActivityStartItem.PROVIDER_NETWORKS.startActivity(context!!)
        }
        // The networks card starts hidden, and observeNetworksCount shows it only once the count
        // is above zero.
        binding.networksBucket.root.visibility = View.GONE
        observeNetworksCount()

        viewModel.loadContacts(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * performClick runs the handler registered in initView, so the patients and providers cards go
     * through their clicksOnce subscription. An index not listed here does nothing.
     */
    fun openBucket(index: Int) {
        when (index) {
            PATIENTS_BUCKET_INDEX -> {
                binding.patientsBucket.root.performClick()
            }
            PROVIDERS_BUCKET_INDEX -> {
                binding.providersBucket.root.performClick()
            }
            NETWORKS_BUCKET_INDEX -> {
                binding.networksBucket.root.performClick()
            }
        }
    }

    /**
     * The badge is hidden at zero and shows the raw count otherwise; a count of 3 makes it visible
     * with text "3". The text is set even while hidden.
     */
    private fun observeBadge(role: ContactRole, textView: TextView) {
        viewModel.observeInvitationsCount(role)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { BindingUtils.setVisible(textView, it > 0) }
            .doOnNext { textView.text = it.toString() }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Shows a plural count when there are contacts. With 2 practitioners, R.plurals.colleagues is
     * used, with 2 as both the quantity and the format argument. At zero, patients show the
     * invite_now string, while practitioners pass 0 in place of a string resource.
     */
    private fun observeSubtitle(role: ContactRole, textView: TextView) {
        viewModel.observeContactsCount(role)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it > 0) {
                    val quantityString = resources.getQuantityString(
                        if (role == ContactRole.PRACTITIONER) R.plurals.colleagues else R.plurals.patients,
                        it, it
                    )
                    setTextAndVisibility(textView, quantityString)
                } else {
                    setTextAndVisibility(textView, if (role != ContactRole.PRACTITIONER) R.string.invite_now else 0)
                }
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Each click opens the contacts list screen filtered to this card's role.
     */
    private fun observeClicks(contactRole: ContactRole, view: View) {
        view.clicksOnce()
            .subscribe {
                FragmentContainerActivityStartItem.CONTACTS_LIST.startActivity(context!!, contactRole)
            }
            .addTo(disposables)
    }

    /**
     * An error is passed to errorHandler and replaced by 0, which hides the card; onErrorReturn
     * then completes the stream, so later counts are no longer observed. Otherwise each count
     * becomes a plural subtitle, such as 4 giving the four-networks form.
     */
    private fun observeNetworksCount() {
        viewModel.observeNetworksCount()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { errorHandler.handle(it) }
            .onErrorReturn { 0 }
            .doOnNext { BindingUtils.setVisible(binding.networksBucket.root, it > 0) }
            .map { resources.getQuantityString(R.plurals.networks, it, it) }
            .doOnNext { binding.networksBucket.subtitleTextView.text = it }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * This runs on every resume, not just the first display, so returning to the screen marks
     * notifications read again and logs another CONTACTS screen view.
     */
    override fun onResume() {
        super.onResume()
        viewModel.readNotifications()
        viewModel.onScreenShown(ScreenViewType.CONTACTS)
    }
}
