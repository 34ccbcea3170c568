/*
 * Defines mapDev, a String extension that returns its receiver unchanged.
 */
package md.medici.medici

fun String.mapDev(): String {
    return this
}
