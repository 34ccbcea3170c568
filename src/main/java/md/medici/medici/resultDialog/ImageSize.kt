/*
 * Selects the result dialog's image height and its guideline percentage.
 */
package md.medici.medici.resultDialog

enum class ImageSize {
    BIG,
    SMALL
}
