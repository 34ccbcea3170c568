/*
 * Closes itself as soon as it is created, without showing any layout.
 */
package md.medici.medici.inapp

import android.app.Activity
import android.os.Bundle

class TappedNotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        finish()
    }
}
