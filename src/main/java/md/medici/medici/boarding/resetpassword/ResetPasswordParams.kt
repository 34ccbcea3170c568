/*
 * Carries the reset token and uid into the fragment as Serializable arguments.
 */
package md.medici.medici.boarding.resetpassword

import java.io.Serializable

data class ResetPasswordParams(val token: String, val uid: String) : Serializable
