/*
 * Presets for SnackbarViewModel. Each getter builds a new instance on every read, so a caller's
 * chained setters never change the preset that other callers get.
 */
package md.medici.medici.utils

import md.medici.medici.R

object SnackbarViewModels {
    val success: SnackbarViewModel
        get() = SnackbarViewModel()
                .icon(R.drawable.ic_done)
                .iconTint(R.color.green)
    /**
     * Plain style: no icon, dark background, white text, and a dismiss label.
     */
    val regularText: SnackbarViewModel
        get() = SnackbarViewModel()
                .icon(null)
                .iconTint(null)
                .iconVisible(false)
                .bgColor(R.color.darkText)
                .messageColor(R.color.white)
                .actionColor(R.color.snackbar_button_color)
                .actionRes(R.string.dismiss)
}
