/*
 * Single-method contract that the snackbar-based handlers implement to present a Throwable.
 */
package md.medici.medici.utils.errorHandling

interface ErrorHandler {
    fun handle(error: Throwable)
}
