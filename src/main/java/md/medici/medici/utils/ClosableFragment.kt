/*
 * Declares a marker interface with no members for fragments to implement.
 */
package md.medici.medici.utils

interface ClosableFragment
