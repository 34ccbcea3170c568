/*
 * Sealed set of sign-in methods, each holding the fields that LoginHandler's credentialsFrom maps
 * into Credentials.
 */
package md.medici.medici.data.useCases.login

sealed class LoginType {
    class Password(val login: String, val password: String) : LoginType()

    class UidPassword(val uid: String, val password: String) : LoginType()

    class Facebook(val token: String) : LoginType()

    class Google(val token: String, val id: String) : LoginType()

    class AutoLogin(val uid: String, val token: String) : LoginType()

    class Fingerprint(val login: String, val passwordHash: String) : LoginType()
}
