/*
 * Callbacks from the account settings list for the fingerprint toggle, password change, and phone,
 * email and address edits.
 */
package md.medici.medici.main.settings.account

import android.view.View
import md.medici.medici.data.dto.Location

interface AccountActionListener {
    fun toggleFingerprint(view: View)
    fun changePassword()
    fun editPhone(phone: String)
    fun editEmail(email: String)
    fun editAddress(location: Location?)

}
