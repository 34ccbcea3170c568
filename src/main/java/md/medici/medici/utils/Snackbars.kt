/*
 * Builds the app's standard snackbars from SnackbarViewModel presets. showSpanned shows its
 * snackbar straight away. The make* and askPermissions methods return a CommonSnackbar that has
 * not been shown, so the caller must show it. The invite messages put a bold title before the
 * text, and the permission message offers a shortcut to the app's system settings.
 */
package md.medici.medici.utils

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.NonNull
import androidx.annotation.StringRes

import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.utils.extensions.permissionName
import md.medici.medici.utils.extensions.withBoldSubstring

import me.saket.bettermovementmethod.BetterLinkMovementMethod

object Snackbars {
    fun showSpanned(@NonNull view: View, @StringRes messageRes: Int, @StringRes tapRes: Int, onClick: () -> Unit) {
        // The third argument to make sets the link movement method on the message view. Without it
        // the clickable span inside the text would not react to taps.
        val onSpannable = { spannable: Spannable -> CommonSnackbar.make(view, SnackbarViewModel().message(Title.Spanned(spannable)), {
            it.snackbarText.movementMethod = BetterLinkMovementMethod.getInstance()
            // Tapping the link leaves no highlight on the text.
            it.snackbarText.highlightColor = Color.TRANSPARENT
        }).show()
        }
        // Nothing runs until subscribe is called. The lambda gets the spannable built from the two
        // string resources, and onClick runs for each item the stream emits.
        Views.getClickableSpan(view.context, messageRes, tapRes) { onSpannable(it) }
                .doOnNext { onClick() }
                .subscribe()
    }

    fun makeInviteSent(@NonNull view: View, contactRole: ContactRole): CommonSnackbar {
        val c = view.context
        // Roles other than PATIENT and PRACTITIONER use the role's own localizedKey resource.
        val receiverRes = when (contactRole) {
            ContactRole.PATIENT -> R.string.patient
            ContactRole.PRACTITIONER -> R.string.doctor
            else -> contactRole.localizedKey
        }

        val title = c.getString(R.string.request_sent_title)
        val receiver = c.getString(receiverRes).lowercase()
        val message = c.getString(R.string.request_sent_message, receiver)

        val spannable = SpannableString("$title $message")
        // The span covers indices 0 to title.length, so only the title is bold. For a
        // four-character title, characters 0–3 are bold and the space and message stay normal.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return CommonSnackbar.make(view, SnackbarViewModels.success.message(Title.Spanned(spannable)))
    }

    fun makeInviteAccepted(@NonNull view: View, contactRole: ContactRole): CommonSnackbar {
        val c = view.context
        // Unlike makeInviteSent, every role other than PATIENT is shown as doctor here.
        val receiverRes = if (contactRole ==  ContactRole.PATIENT) {
            R.string.patient
        } else {
            R.string.doctor
        }
        val title = c.getString(R.string.request_accepted_title)
        val receiver = c.getString(receiverRes).lowercase()
        val message = c.getString(R.string.request_accepted_message, receiver)

        val spannable = SpannableString("$title $message")
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return CommonSnackbar.make(view, SnackbarViewModels.success.message(Title.Spanned(spannable)))
    }

    @SuppressLint("CheckResult")
    fun askPermissions(@NonNull view: View, vararg permissions: String): CommonSnackbar {
        // toSet drops repeats when several permissions give the same name. So two permissions that
        // share a name count as one and select the singular plural form.
        val names = permissions
                .map { it.permissionName(view.context) }
                .toSet()
        val namesStr = names.joinToString()
        // names.size picks the plural form, and namesStr fills the placeholder.
        val message = view.context.resources.getQuantityString(R.plurals.permission_error, names.size, namesStr)
        return CommonSnackbar.make(view, SnackbarViewModels.regularText
                .message(Title.Spanned(message.withBoldSubstring(namesStr)))
                .actionRes(R.string.settings)
                .action {
                    // This opens the system details page for this app's package, where its
                    // permissions can be changed.
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", view.context.packageName, null)
                    }
                    view.context.startActivity(intent)
                }
        )
    }
}
