package md.medici.medici.utils

/**
 * Based on this interface SupportFragment does not display a button inside toolbar for dismissing current screen
 * and shows Medici logo instead.
 */
interface HasMediciIcon
