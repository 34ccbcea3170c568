/*
 * Receives the taps from the profile rows that ProfileAdapterModel builds.
 */
package md.medici.medici.main.settings.profile

interface ProfileActionListener {
    fun editPhoto()
    fun editUserName()
    fun editPersonalSummary(personalSummary: String)
    fun addPersonalSummary()
}
