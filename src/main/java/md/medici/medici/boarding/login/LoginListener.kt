/*
 * Host activities implement this to handle a successful login themselves.
 */
package md.medici.medici.boarding.login

interface LoginListener {
    fun onLoginSucceed()
}
