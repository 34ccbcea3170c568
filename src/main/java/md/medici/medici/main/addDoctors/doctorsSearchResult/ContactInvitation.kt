/*
 * Gives the invitation state of a doctor row, and each state decides which row widgets show.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

enum class ContactInvitation {
    PENDING,
    LINKED,
    ADD,
    LOADING
}
