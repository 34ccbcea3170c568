/*
 * Builds the display values for one provider network member row from the member record, its
 * invitation status and the listener, and sends the row's clicks back to that listener. All values
 * except the two lazy hashes are computed in the constructor. location reads
 * listener.provideContext() there, so the listener must already be able to return a Context when
 * this object is built.
 */
package md.medici.medici.main.contacts.providerNetwork

import android.view.View
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation
import md.medici.medici.main.addDoctors.doctorsSearchResult.getLoadingVisibility
import md.medici.medici.main.addDoctors.doctorsSearchResult.getMessageVisibility
import md.medici.medici.main.addDoctors.doctorsSearchResult.getPendingVisibility
import md.medici.medici.utils.DocumentUrl
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.extensions.getPriceFormatted
import md.medici.medici.utils.extensions.getOrZero

class ProviderNetworkMemberItemViewModel(
    val doctor: ProviderNetworkMember,
    val status: ContactInvitation?,
    val listener: ProviderNetworkMemberListener
) {

    /**
     * Hashes only uid, so the same member keeps its identity when its status or details change.
     */
    val identity: Int by lazy { doctor.uid.hashCode() }

    /**
     * Lazy, so it reads avatar, name and the other properties declared below only after they are
     * set. Because status is included, a change in invitation state changes this value.
     */
    val hashCode: Int by lazy {
        var result = avatar.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + speciality.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + sharedNetworksCount
        result = 31 * result + isMember.hashCode()
        result = 31 * result + status.hashCode()
        result
    }

    /**
     * Only members get a picture URL. A null photoVersion becomes 0.
     */
    val avatar = if (isMember) DocumentUrl.practitionerPicture(
        doctor.uid,
        doctor.photoVersion ?: 0
    ) else null

    val context get() = listener.provideContext()

    val name = doctor.prettyName ?: "${doctor.firstName} ${doctor.lastName}"
    val speciality = doctor.specialtyName
    /**
     * When isProvider() is true, this is just the state, or empty. Otherwise the formatted price
     * and the state are joined, e.g. "price | state", and a null state leaves only the price. That
     * branch needs a non-null pricingModel.
     */
    val location = if (isProvider()) doctor.location?.state.orEmpty() else {
        listOf(
            context.getPriceFormatted(
                doctor.pricingModel!!.currency.symbol,
                doctor.pricingModel.amount.getOrZero()
            ),
            doctor.location?.state
        )
            .filterNotNull()
            .joinToString(" | ")
    }

    private val isMember
        get() = doctor.isMember ?: false

    /**
     * A missing sharedNetworks gives 0.
     */
    val sharedNetworksCount: Int = doctor.sharedNetworks?.count ?: 0

    val showLoading = status.getLoadingVisibility() == View.VISIBLE
    /**
     * Members always get the message button whatever their status; pending is never shown for
     * members.
     */
    val showMessage = isMember || status.getMessageVisibility() == View.VISIBLE
    val showPending = !isMember && status.getPendingVisibility() == View.VISIBLE
    val showLogo = isMember && isProvider()

    val onMemberSelected = { _: View -> listener.onMemberSelected(doctor) }

    val onMemberMessageClicked = { _: View -> listener.onMemberMessageClicked(doctor) }

    /**
     * Tries the last name's first character, then prettyName's, then falls back to a space.
     */
    fun getFirstLetter(): Char {
        return doctor.lastName?.firstOrNull()
            ?: doctor.prettyName?.firstOrNull()
            ?: ' '
    }
}
