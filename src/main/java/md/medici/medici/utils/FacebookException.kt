/*
 * An IllegalStateException with a fixed message saying this integration is unused here.
 */
package md.medici.medici.utils

class FacebookException : IllegalStateException("Facebook is not used on Practitioner App")
