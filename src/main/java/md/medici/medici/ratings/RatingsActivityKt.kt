/*
 * Builds the explicit intent that opens RatingsActivity with the consultation id it needs, or the
 * screen closes.
 */
@file:JvmName("RatingsActivityKt")

package md.medici.medici.ratings

import android.content.Context
import android.content.Intent

fun Context.createConsultationRatingIntent(consultationId: String): Intent {
    val intent = Intent(this, RatingsActivity::class.java)
    intent.putExtra(RatingsActivity.ARG_CONSULTATION_ID, consultationId)
    return intent
}
