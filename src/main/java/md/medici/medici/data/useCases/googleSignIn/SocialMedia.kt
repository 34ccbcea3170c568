/*
 * Tells which social provider a SocialUser came from.
 */
package md.medici.medici.data.useCases.googleSignIn

enum class SocialMedia {
    Facebook,
    Google
}
