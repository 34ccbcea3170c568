/*
 * Declares the error message that every validation rule carries.
 */
package md.medici.medici.validation

interface Rule {
    val message: String
}
