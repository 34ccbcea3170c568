/*
 * Shows a role picker dialog each time the upstream emits and turns the chosen role option into an
 * Intent for the matching screen. Provider opens the fragment container at its add-doctors page,
 * and Patient opens the invite screen for the PATIENT role. The caller decides what to do with the
 * emitted Intent.
 */
package md.medici.medici.main.contacts

import android.content.Context
import android.content.Intent

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.main.contacts.invite.InviteActivity
import md.medici.medici.main.contacts.invite.InviteContactRoleOption
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.picker.DialogPicker

class ContactRolePickerTransformer(
    private val context: Context
) : ObservableTransformer<Unit, Intent> {
    /**
     * switchMap drops the previous picker stream when a new trigger arrives, so only the latest
     * dialog's choice becomes an Intent.
     */
    override fun apply(upstream: Observable<Unit>): ObservableSource<Intent> {
        return upstream
            .switchMap { showRolePicker() }
            .map { toIntent(it) }
    }

    private fun showRolePicker() =
        DialogPicker(context).show<InviteContactRoleOption>(
            R.string.invite_picker_title,
            null,
            InviteContactRoleOption.Provider(),
            InviteContactRoleOption.Patient()
        )

    /**
     * The when is used as a value with no else branch, so any new InviteContactRoleOption subtype
     * needs its own branch here before this compiles.
     */
    private fun toIntent(option: InviteContactRoleOption) =
        when (option) {
            is InviteContactRoleOption.Provider -> FragmentContainerActivity.newInstance(
                context,
                FragmentContainerActivityStartItem.ADD_DOCTORS
            )
            is InviteContactRoleOption.Patient -> InviteActivity.newInstance(
                context,
                ContactRole.PATIENT
            )
        }
}
