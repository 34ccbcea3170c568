/*
 * Supplies ResultDialog's content: texts, image resource and size, and actions. A null
 * secondaryAction hides the second button.
 */
package md.medici.medici.resultDialog

interface ResultDialogViewModel<T : DialogAction> {
    val title: String
    val message: CharSequence
    val footer: CharSequence?
    val image: Int
    val imageSize: ImageSize
    val mainAction: T
    val mainActionEnabled: Boolean
    val secondaryAction: T?
}
