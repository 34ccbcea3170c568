/*
 * Adapts an Interstitial to the result dialog's view model. It copies the image, image size,
 * title, message and footer, and wraps the same interstitial in both actions.
 */
package md.medici.medici.main.interstitial

import md.medici.medici.data.dto.Interstitial
import md.medici.medici.resultDialog.ImageSize
import md.medici.medici.resultDialog.ResultDialogViewModel

class InterstitialDialogViewModel(interstitial: Interstitial) : ResultDialogViewModel<InterstitialDialogAction> {
    override val image = interstitial.imageRes
    override val imageSize: ImageSize = interstitial.imageSize
    override val title = interstitial.title
    override val message = interstitial.message
    override val footer: CharSequence? = interstitial.footer
    /**
     * Each action keeps the interstitial, so whoever handles a click can read it back from the
     * action.
     */
    override val mainAction: InterstitialDialogAction.Main = InterstitialDialogAction.Main(interstitial)
    /**
     * The main button is always enabled because this dialog has no input to validate.
     */
    override val mainActionEnabled = true
    override val secondaryAction: InterstitialDialogAction.Secondary = InterstitialDialogAction.Secondary(interstitial)
}
