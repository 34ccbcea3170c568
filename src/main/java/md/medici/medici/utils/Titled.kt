/*
 * Lets an object expose its Title for display.
 */
package md.medici.medici.utils

interface Titled {
    val title : Title
}
