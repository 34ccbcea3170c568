/*
 * Maps an invitation state to an Android view visibility, with one function per row widget. Each
 * returns VISIBLE only for its own state and GONE for every other state, null included.
 */
@file:JvmName("ContactInvitationKt")

package md.medici.medici.main.addDoctors.doctorsSearchResult

import android.view.View.GONE
import android.view.View.VISIBLE
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.ADD
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.LINKED
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.LOADING
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.PENDING

fun ContactInvitation?.getPendingVisibility(): Int = if (this == PENDING) VISIBLE else GONE
/**
 * LINKED shows both the message button and the logo, so these two always have the same visibility.
 */
fun ContactInvitation?.getMessageVisibility(): Int = if (this == LINKED) VISIBLE else GONE
fun ContactInvitation?.getAddVisibility(): Int = if (this == ADD) VISIBLE else GONE
fun ContactInvitation?.getLoadingVisibility(): Int = if (this == LOADING) VISIBLE else GONE
fun ContactInvitation?.getMediciLogoVisibility(): Int = if (this == LINKED) VISIBLE else GONE
