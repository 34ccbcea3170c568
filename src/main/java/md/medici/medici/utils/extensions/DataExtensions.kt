/*
 * Resolves the profile screen for a chat participant by role, opening the doctor or patient
 * profile with their userId. Any other role returns null, so callers must handle a participant
 * that has no profile screen.
 */
package md.medici.medici.utils.extensions

import android.content.Context
import android.content.Intent

import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.main.contactProfile.patient.PatientProfileActivity

fun ChatParticipant.profileIntent(context: Context): Intent? = when (role) {
    ChatRole.PRACTITIONER -> DoctorProfileActivity.newIntent(context, userId)
    ChatRole.PATIENT -> PatientProfileActivity.newIntent(context, userId)
    else -> null
}
