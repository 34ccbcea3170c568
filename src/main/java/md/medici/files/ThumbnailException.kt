/*
 * Extends Throwable directly, so catching Exception does not catch it.
 */
package md.medici.files

class ThumbnailException(message: String?, cause: Throwable?) : Throwable(message, cause)
