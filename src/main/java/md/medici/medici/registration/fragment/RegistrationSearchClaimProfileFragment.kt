/*
 * Opens the registration claim-profile screen from a first name, last name, location and provider
 * type passed as fragment arguments. newInstance packs them into a Bundle. initView unpacks them
 * into the view model's searchParams, which the inherited search then reads. onProfileClaimed
 * records an analytics event before the base class handles the claim.
 */
package md.medici.medici.registration.fragment

import android.os.Bundle
import md.medici.medici.R
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.registration.fragment.claimProfile.AbstractClaimProfileFragment

class RegistrationSearchClaimProfileFragment :
    AbstractClaimProfileFragment<RegistrationSearchClaimProfileViewModel>(
        RegistrationSearchClaimProfileViewModel::class.java
    ) {

    companion object {
        private const val ARG_FIRST_NAME = "ARG_FIRST_NAME"
        private const val ARG_LAST_NAME = "ARG_LAST_NAME"
        private const val ARG_LOCATION = "ARG_LOCATION"
        private const val ARG_PROVIDER_TYPE = "ARG_PROVIDER_TYPE"

        fun newInstance(
            firstName: String,
            lastName: String,
            location: Location,
            providerType: ProviderType
        ) =
            RegistrationSearchClaimProfileFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_FIRST_NAME, firstName)
                    putString(ARG_LAST_NAME, lastName)
                    putSerializable(ARG_LOCATION, location)
                    putSerializable(ARG_PROVIDER_TYPE, providerType)
                }
            }
    }

    override fun initView() {
        super.initView()
        // Missing names fall back to empty strings, but location and provider type are cast
        // directly, so the arguments must come from newInstance.
        viewModel.searchParams.onNext(
            ProfileSearchParams(
                firstName = arguments?.getString(ARG_FIRST_NAME).orEmpty(),
                lastName = arguments?.getString(ARG_LAST_NAME).orEmpty(),
                location = (arguments?.get(ARG_LOCATION)) as Location,
                providerType = (arguments?.get(ARG_PROVIDER_TYPE)) as ProviderType
            )
        )

        // Swaps the base screen's text button label for the "profile not found" wording.
        binding.textButton.setText(R.string.registration_profile_not_found)
    }

    override fun onProfileClaimed(practitioner: NpiSearchPractitioner?) {
        // Runs before the base handling, so the event is recorded whether the practitioner is
        // chosen or null.
        viewModel.trackProfileEvent(practitioner)

        super.onProfileClaimed(practitioner)
    }
}
