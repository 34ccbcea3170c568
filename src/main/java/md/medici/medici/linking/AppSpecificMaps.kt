/*
 * Extension functions on LinkedContent that turn a deep link's type into an Intent for a screen,
 * or report whether it needs special handling. toFragmentActivityIntent maps seven types onto
 * FragmentContainerActivity start items. The announcement and patient profile builders ignore the
 * type entirely.
 */
package md.medici.medici.linking

import android.content.Context
import android.content.Intent
import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.main.announcement.groups.AnnouncementGroupsActivity
import md.medici.medici.main.contactProfile.patient.PatientProfileActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem

internal fun LinkedContent.toFragmentActivityIntent(context: Context): Intent? {
   val item = when (type) {
      LinkedContentType.Profile -> FragmentContainerActivityStartItem.PROFILE
      LinkedContentType.Account -> FragmentContainerActivityStartItem.ACCOUNT
      LinkedContentType.EPrescribe -> FragmentContainerActivityStartItem.PRESCRIBE
      LinkedContentType.BillingPayment -> FragmentContainerActivityStartItem.PAYMENT
      LinkedContentType.History -> FragmentContainerActivityStartItem.CONSULT_HISTORY
      LinkedContentType.PractitionerGoals -> FragmentContainerActivityStartItem.POLL
      LinkedContentType.OnboardedPatients -> FragmentContainerActivityStartItem.ONBOARDED_PATIENTS
      else -> null
   }
   return item?.let { FragmentContainerActivity.newInstance(context, it) }
}

internal fun LinkedContent.toAnnouncementIntent(context: Context): Intent {
   return AnnouncementGroupsActivity.newIntent(context)
}

/**
 * This checks OnboardPatients, which is a different value from OnboardedPatients mapped above.
 */
internal fun LinkedContent.isPatientUpload(): Boolean {
   return type == LinkedContentType.OnboardPatients
}

/**
 * param is passed through unchanged, and neither type nor params of the receiver is read.
 */
internal fun LinkedContent.toPatientProfileIntent(context: Context, param: String): Intent {
   return PatientProfileActivity.newIntent(context, param)
}

/**
 * Returns null for every input, so ActivationCode links resolve to no intent through
 * toActivityIntent.
 */
fun LinkedContent.toActivationCodeIntent(context: Context): Intent? {
   return null
}

fun LinkedContent.toLightFragmentActivityIntent(context: Context): Intent? {
   return null
}
