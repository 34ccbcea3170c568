package md.medici.medici.utils

/**
 * A screen that sets up its views in initView once its layout is in place.
 */
interface ViewInitializer {
    fun initView()
}
