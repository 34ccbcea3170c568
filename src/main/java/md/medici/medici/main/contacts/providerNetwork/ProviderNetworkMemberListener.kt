/*
 * Callbacks a member row uses for message and selection clicks, plus the Context used to format
 * prices.
 */
package md.medici.medici.main.contacts.providerNetwork

import android.content.Context
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember

interface ProviderNetworkMemberListener {

    fun onMemberMessageClicked(doctor: ProviderNetworkMember)

    fun onMemberSelected(doctor: ProviderNetworkMember)

    fun provideContext(): Context
}
