/*
 * Serializable social sign-in result: provider, required token and ID, optional email and names.
 */
package md.medici.medici.data.useCases.googleSignIn

import java.io.Serializable

data class SocialUser(
    val type: SocialMedia,
    val token: String,
    val id: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?
) : Serializable
