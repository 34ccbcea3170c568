/*
 * Says where a document is shown: an Intent for an activity, or a Fragment to embed.
 */
package md.medici.medici.data.useCases.documents

import android.content.Intent
import androidx.fragment.app.Fragment

sealed class DisplayOn {
    class AnActivity(val intent: Intent) : DisplayOn()
    class AFragment(val fragment: Fragment) : DisplayOn()
}
