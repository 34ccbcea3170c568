package md.medici.design.utils

/**
 * Converts density-independent pixels to pixels at the device's density.
 */
object DimensionUtils {
    /**
     * Delegates to the px extension of Int.
     */
    fun dpToPx(dp: Int): Int = dp.px
}
