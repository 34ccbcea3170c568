/*
 * Runs the start screen, which offers log in, account creation, a patient-app download link and,
 * outside production builds, an environment picker. initView ties each button's click stream to
 * its navigation action and adds each subscription to the activity's disposables. On every resume
 * the view model republishes the selected environment, which flows through selectedHost into the
 * picker's host field. Reset-password is the only deep link type declared, and it opens the
 * reset-password screen with the link's token and uid.
 */
package md.medici.medici.boarding.start

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.boarding.resetpassword.ResetPasswordParams
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityStartBinding
import md.medici.medici.environmentPicker.EnvironmentPickerComposer
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem.LOGIN
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem.RESET_PASSWORD
import md.medici.medici.main.fragmentContainer.startLightActivity
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.isProduction
import md.medici.medici.utils.versionName
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.getPaAppIntent
import md.medici.medici.utils.extensions.underline
import md.medici.medici.utils.rx.TextComposer

class StartActivity :
    MediciActivity<ActivityStartBinding, StartViewModel>(StartViewModel::class.java, ActivityStartBinding::inflate) {

    /**
     * Reset-password is the only type listed here, and handleResetPassword at the bottom of the
     * class handles it.
     */
    override val supportedDeepLinkTypes = arrayOf(
        LinkedContentType.ResetPassword
    )

    override fun initView() {

        binding.logInButton.clicksOnce()
            .subscribe { LOGIN.startLightActivity(this) }
            .addTo(disposables)

        binding.createAccountButton.clicksOnce()
            .map { RegistrationActivity.newIntent(this) }
            .subscribe(::startActivity)
            .addTo(disposables)

        // Clicks on the picker's blocker view go through EnvironmentPickerComposer; the empty
        // subscribe keeps that chain active until the disposables are cleared.
        binding.environmentSelector.blocker.clicksOnce()
            .compose(EnvironmentPickerComposer(this))
            .subscribe()
            .addTo(disposables)

        binding.startBottom.downloadPatient.underline().clicksOnce()
            .subscribe {
                // The tap is tracked before the intent lookup, so it is recorded even when
                // getPaAppIntent returns null and no activity is started.
                viewModel.onTrackEvent(TrackedEvent.PatientDownloadClicked)
                getPaAppIntent()?.let { startActivity(it) }
            }
            .addTo(disposables)

        // The environment picker is only offered outside production builds
        BindingUtils.setVisible(binding.environmentSelector.root, !isProduction())
        BindingUtils.setText(binding.subtextView, versionName(this))
        // selectedHost starts as an empty string, so the host field stays empty until onResume
        // pushes the environment name.
        viewModel.selectedHost.compose(TextComposer(binding.environmentSelector.hostViewInput)).subscribe().addTo(disposables)
        // The view model's activity indicator feeds the screen's progress indicator.
        viewModel.activityIndicator.subscribe(progressIndicator)
    }

    override fun onResume() {
        super.onResume()
        // The view model re-reads the environment on each resume, so the host field shows the
        // selection that is current at that moment.
        viewModel.onResume()
        viewModel.onScreenShown(ScreenViewType.START)
    }

    /**
     * The stream emits false once, so this screen never asks for a rating.
     */
    override fun listenToRatingRequests(): Observable<Boolean> = Observable.just(false)


    override fun handleResetPassword(linkedContent: LinkedContent, token: String, uid: String) = linkedContent.use {
        RESET_PASSWORD.startLightActivity(this, ResetPasswordParams(token, uid))
    }
}
