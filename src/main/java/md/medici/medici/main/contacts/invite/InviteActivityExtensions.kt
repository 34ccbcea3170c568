/*
 * Puts a new invite code fragment into InviteActivity's container through switchFragment, as the
 * other first screens are shown.
 */
package md.medici.medici.main.contacts.invite

import md.medici.medici.R
import md.medici.medici.utils.extensions.switchFragment

fun InviteActivity.showInviteCode() {
    supportFragmentManager.switchFragment(
        fragment = InviteCodeFragment(),
        containerId = R.id.fragment_container,
    )
}
