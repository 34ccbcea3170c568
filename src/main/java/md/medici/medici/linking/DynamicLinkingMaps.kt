/*
 * More LinkedContent extensions that classify a deep link by type and extract the values a screen
 * needs. Each mapper returns null for types it does not handle, so callers can try several in
 * turn. Params are read by position with getOrNull, so a missing position yields null rather than
 * an exception.
 */
package md.medici.medici.linking

import android.content.Context
import android.content.Intent
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.main.helpAndSupport.HelpAndSupportActivity
import md.medici.medici.main.settings.files.FilesActivity
import md.medici.medici.translateTutorial.TranslateTutorialActivity

internal fun LinkedContent.toActivityIntent(context: Context): Intent? {
    return when (type) {
        LinkedContentType.Files -> Intent(context, FilesActivity::class.java)
        LinkedContentType.HelpSupport -> Intent(context, HelpAndSupportActivity::class.java)
        LinkedContentType.ChatTranslate -> Intent(context, TranslateTutorialActivity::class.java)
        // Delegates to toActivationCodeIntent, which currently returns null, so this branch gives
        // no intent.
        LinkedContentType.ActivationCode -> toActivationCodeIntent(context)
        else -> null
    }
}

internal fun LinkedContent.toPremiumIntent(context: Context): Intent? {
    return when (type) {
        LinkedContentType.Announce -> toAnnouncementIntent(context)
        else -> null
    }
}

internal fun LinkedContent.isChatIntent(): Boolean {
    return type == LinkedContentType.SupportChat
}

internal fun LinkedContent.toContactRole(): ContactRole? {
    return when (type) {
        LinkedContentType.InvitePatient -> ContactRole.PATIENT
        // Both invite types produce the PATIENT role.
        LinkedContentType.InviteFriends -> ContactRole.PATIENT
        else -> null
    }
}

/**
 * Needs two params in order, token then uid; if either is missing the result is null.
 */
internal fun LinkedContent.toResetPasswordParams(): Pair<String, String>? {
    return when (type) {
        LinkedContentType.ResetPassword -> {
            val token = params.getOrNull(0) ?: return null
            val uid = params.getOrNull(1) ?: return null
            // For example, params ["abc", "u1"] give Pair("abc", "u1"), while ["abc"] returns null
            // at the uid step.
            Pair(token, uid)
        }
        else -> null
    }
}

internal fun LinkedContent.toActivationCode(): String? {
    return when (type) {
        // Only the first param is used. Extra params are ignored, and an empty list gives null.
        LinkedContentType.ActivationCode -> params.getOrNull(0)
        else -> null
    }
}
