/*
 * A closed set of profile bottom cards, each pairing a layout resource with its view model. None
 * uses layout id 0 and carries no view model.
 */
package md.medici.medici.main.contactProfile.card

import md.medici.medici.R
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

sealed class ProfileBottomCard(override val layoutId: Int) : Layout {
    class None : ProfileBottomCard(0)
    class SingleAction(override val viewModel: SingleActionViewModel) : ProfileBottomCard(R.layout.card_profile_single), HasViewModel
    class DoubleActions(override val viewModel: DoubleActionsViewModel) : ProfileBottomCard(R.layout.card_profile_double), HasViewModel
    class Invitation(override val viewModel: InvitationViewModel) : ProfileBottomCard(R.layout.card_profile_invitation), HasViewModel
}
