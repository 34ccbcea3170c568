/*
 * Builds the intent that starts ThreeDSecureActivity, storing the URL and redirect parameters
 * under the keys the activity reads back.
 */
@file:JvmName("ThreeDSecureActivityKt")

package md.medici.medici.main.settings.payment.threeDSecure

import android.content.Context
import android.content.Intent

import java.io.Serializable

import md.medici.medici.data.dto.payment.RedirectParams

fun Context.create3DSecureActivityIntent(url: String, params: RedirectParams): Intent {
    return Intent(this, ThreeDSecureActivity::class.java).apply {
        // The Serializable cast picks the putExtra overload that matches the activity's
        // getSerializableExtra.
        putExtra("String", url as Serializable)
        putExtra("RedirectParams", params as Serializable)
    }
}
