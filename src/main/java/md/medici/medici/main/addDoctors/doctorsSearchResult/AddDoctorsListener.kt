/*
 * Lists the actions a doctor search row can ask for: build an invite stream, run a stream, open a
 * profile by uid, and show the invitation result.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

import io.reactivex.Observable
import md.medici.medici.data.dto.NpiSearchPractitioner

interface AddDoctorsListener {
    fun invite(doctor: NpiSearchPractitioner? = null): Observable<Unit>
    fun execute(observable: Observable<Unit>)
    fun openProfile(userUid: String)
    fun showInvitationResult()
}
