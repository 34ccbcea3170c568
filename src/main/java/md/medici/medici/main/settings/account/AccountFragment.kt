/*
 * Shows account settings as a list built from the view model's practitioner stream and handles the
 * actions of its rows. Each row model gets this fragment as its AccountActionListener, so row taps
 * come back to the overrides here. The fingerprint toggle state lives in
 * viewModel.fingerprintEnabled, which these methods read once and then push new values into.
 * Password, phone and email edits replace this fragment, and address editing goes through
 * AddressActivity.
 */
package md.medici.medici.main.settings.account

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Location
import md.medici.medici.databinding.FragmentAccountBinding
import md.medici.medici.main.address.AddressActivity
import md.medici.medici.main.settings.profile.changePassword.newPassword.NewPasswordFragment
import md.medici.medici.main.settings.profile.editEmail.EditEmailFragment
import md.medici.medici.main.settings.profile.editPhoneNumber.EditPhoneNumberFragment
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.biometric.FingerprintRequiredDialog
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxActivityIndicator

class AccountFragment :
    MediciFragment<FragmentAccountBinding, AccountViewModel>(
        classType = AccountViewModel::class.java,
        binder = FragmentAccountBinding::inflate
    ),
    AccountActionListener,
    Titled,
    ClosableFragment,
    HasActivityIndicator {
    override val title: Title.Resource = Title.Resource(R.string.account)

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    private val adapter = MediciAdapter<AccountItemLayout>(AccountItemLayout.Companion::inflate)
    /**
     * Built on first use from the host activity through resettable; activity!! throws if the
     * fragment is detached at that moment.
     */
    private val biometrics by resettable {
        viewModel.biometricProvider.create(activity!!)
    }

    /**
     * The list subscription is set up before loadUser runs.
     */
    override fun initView() {
        configureRecyclerView()

        viewModel.checkBiometricRecord()
            .subscribe()
            .addTo(disposables)

        viewModel.loadUser()
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    private fun configureRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Each practitioner emission rebuilds the whole row model off the main thread; only
        // adapter.update is moved to the main thread.
        viewModel.practitioner
            .map {
                AccountViewAdapterModel(context!!, it, viewModel.isFingerprintSupported, viewModel.fingerprintEnabled, this)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                adapter.update(it)
            }
            .addTo(disposables)

    }

    /**
     * Reads the current toggle value once and inverts it. For example, from off, enabled is true.
     * With a fingerprint available, the toggle turns on and credentials are saved. Without one, it
     * stays off and the dialog is shown. From on, the toggle turns off and the stored credentials
     * are deleted.
     */
    override fun toggleFingerprint(view: View) {
        viewModel.fingerprintEnabled
            .take(1)
            .map { !it }
            .subscribe { enabled ->
                if (enabled && viewModel.isFingerprintAvailable()) {
                    viewModel.fingerprintEnabled.onNext(true)
                    authenticateFingerprint()
                } else if (enabled) {
                    viewModel.fingerprintEnabled.onNext(false)
                    showMissingFingerprint()
                } else {
                    viewModel.fingerprintEnabled.onNext(false)
                    removeCredentials()
                }
            }
            .addTo(disposables)
    }

    private fun showMissingFingerprint() {
        // Only a true result from the dialog turns the toggle on and starts saving, on the main
        // thread.
        FingerprintRequiredDialog(context!!, activityResult, viewModel.biometricProvider)
            .toObservable()
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.fingerprintEnabled.onNext(true)
                authenticateFingerprint()
            }
            .addTo(disposables)

    }

    private fun removeCredentials() {
        viewModel.deleteStore()
    }

    /**
     * Saves the value of the stored credentials through the biometric helper. The trailing lambda
     * turns the toggle off whenever the helper invokes it.
     */
    private fun authenticateFingerprint() {
        viewModel.getCredentials()
            .flatMap { biometrics.saveCredentialsAuthenticated(
                context!!,
                it.value, activityResult) {
                viewModel.fingerprintEnabled.onNext(false)
            }
            }
            .catchErrorJustComplete(errorHandler)
            // Nothing was saved: switch the fingerprint toggle back off
            .switchIfEmpty { viewModel.fingerprintEnabled.onNext(false) }
            .subscribe()
            .addTo(disposables)
    }

    override fun changePassword() {
        parentFragmentManager.replace(NewPasswordFragment(), R.id.fragment_container)
    }

    /**
     * Edit screens get the current value through newInstance and take this fragment's place in
     * R.id.fragment_container.
     */
    override fun editPhone(phone: String) {
        parentFragmentManager.replace(EditPhoneNumberFragment.newInstance(phone), R.id.fragment_container)
    }

    override fun editEmail(email: String) {
        parentFragmentManager.replace(EditEmailFragment.newInstance(email), R.id.fragment_container)
    }

    override fun editAddress(location: Location?) {
        // Uses only the first practitioner value, passing its country code to AddressActivity
        // under "CountryCode".
        viewModel.practitioner
            .take(1)
            .map { it.countryCode }
            .map { Intent(context, AddressActivity::class.java).putExtra("CountryCode", it) }
            .flatMap {
                // A result counts only if its data carries a non-null serializable "Location".
                // Other results, such as one with no data, are dropped, so updateLocation never
                // runs for them.
                activityResult.start(it)
                    .filter { result ->
                        result.data != null && result.data!!.hasExtra("Location") && result.data!!.getSerializableExtra("Location") != null
                    }
                    .map { result -> result.data!!.getSerializableExtra("Location") as Location }
                    .toObservable()
            }
            .flatMap { viewModel.updateLocation(it) }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }
}
