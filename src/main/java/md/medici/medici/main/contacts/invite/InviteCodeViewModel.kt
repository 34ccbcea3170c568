/*
 * Exposes the practitioner's invite code as a text stream, turning a missing code into an empty
 * string and dropping repeats of the same value.
 */
package md.medici.medici.main.contacts.invite

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.models.ProfileModel

class InviteCodeViewModel @Inject constructor(profileModel: ProfileModel) : ViewModel() {

    val inviteCode: Observable<String> = profileModel.observePractitioner()
        .map { it.inviteCode.orEmpty() }
        .distinctUntilChanged()
}
