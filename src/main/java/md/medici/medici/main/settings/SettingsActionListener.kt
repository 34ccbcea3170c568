/*
 * Declares the callbacks that a settings screen invokes for each of its actions, including
 * toggling online status and signing out.
 */
package md.medici.medici.main.settings

interface SettingsActionListener {

    fun toggleOnline(online: Boolean)
    fun showAccount()
    fun showOnboard()
    fun showChatTranslation()
    fun showFiles()
    fun showConsultHistory()
    fun showPayment()
    fun showAvailability()
    fun showHelp()
    fun showPrescribe()
    fun showInvitePA()
    fun showResponseTime()
    fun showProfile()
    fun signOut()

}
