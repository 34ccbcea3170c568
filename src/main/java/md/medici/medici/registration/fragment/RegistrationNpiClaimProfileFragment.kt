/*
 * Shows the single practitioner passed to newInstance as a claimable profile and reports the
 * user's answer to RegistrationActivity. During initView the argument is pushed into the
 * ViewModel's subject. The ViewModel's searchPractitioners then serves it as a one-item list.
 */
package md.medici.medici.registration.fragment

import android.os.Bundle
import md.medici.medici.R
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.registration.fragment.claimProfile.AbstractClaimProfileFragment

class RegistrationNpiClaimProfileFragment : AbstractClaimProfileFragment<RegistrationNpiClaimProfileViewModel>(RegistrationNpiClaimProfileViewModel::class.java) {

    override fun initView() {
        super.initView()

        // If the argument is missing, nothing is pushed and the subject stays empty, so
        // searchPractitioners never emits.
        arguments?.getSerializable(ARG_PRACTITIONER)?.let {

            viewModel.practitioner.onNext(it as NpiSearchPractitioner)
        }
        binding.textButton.setText(R.string.registration_profile_not_mine)
    }

    /**
     * A null practitioner means the profile was declined. Tracking runs before navigation. The
     * host must be RegistrationActivity, or the cast throws.
     */
    override fun onProfileClaimed(practitioner: NpiSearchPractitioner?) {
        viewModel.trackProfileEvent(practitioner != null)
        (activity as RegistrationActivity).apply {
            if (practitioner == null) finishClaimProfileScreen(null) else finishNpiClaimScreen(practitioner)
        }
    }

    companion object {
        private const val ARG_PRACTITIONER = "ARG_PRACTITIONER"

        fun newInstance(practitioner: NpiSearchPractitioner): RegistrationNpiClaimProfileFragment = RegistrationNpiClaimProfileFragment()
                .apply { arguments = Bundle().apply { putSerializable(ARG_PRACTITIONER, practitioner) } }
    }
}
