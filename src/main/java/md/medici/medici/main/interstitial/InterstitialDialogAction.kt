/*
 * Defines the two actions offered by an interstitial dialog: each takes its button label from the
 * interstitial and has a fixed id, 0 for main and 1 for secondary.
 */
package md.medici.medici.main.interstitial

import java.io.Serializable

import md.medici.medici.data.dto.Interstitial
import md.medici.medici.resultDialog.DialogAction

sealed class InterstitialDialogAction(
        override val id: Int,
        override val label: String
) : DialogAction, Serializable {
    class Main(val interstitial: Interstitial) : InterstitialDialogAction(0, interstitial.mainAction)
    class Secondary(val interstitial: Interstitial) : InterstitialDialogAction(1, interstitial.secondaryAction)
}
