package md.medici.medici.main

import md.medici.medici.data.linking.LinkedContent
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.main.contacts.ContactsFragment
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.main.notifications.NotificationInboxFragment

/**
 * The main tab a link opens, or null when the link has no tab (other handlers may take it).
 */
fun LinkedContent.toMainTabView(): MainViewTab? = when (type) {
    // Home has no tab of its own and opens the inbox.
    LinkedContentType.Home,
    LinkedContentType.Inbox -> MainViewTab.Inbox
    LinkedContentType.NotificationInbox,
    LinkedContentType.Notification -> MainViewTab.Notifications
    LinkedContentType.Contacts,
    LinkedContentType.Colleagues,
    LinkedContentType.Patients,
    LinkedContentType.Pending,
    LinkedContentType.PendingDoctors,
    LinkedContentType.PendingPatients -> MainViewTab.Contacts
    LinkedContentType.Dashboard -> MainViewTab.Dashboard
    LinkedContentType.Settings -> MainViewTab.Settings
    else -> null
}

/**
 * Opens the link's content in the fragment of the tab already selected: one notification by its
 * id, a contacts bucket, or the pending invitations (of patients, of doctors or all). A link naming
 * only the tab opens nothing more.
 */
fun LinkedContent.openMainTab(activity: MainActivity) {
    // Only the fragment now on top is asked. When it is not the fragment for this link, or a
    // notification link has no params, nothing more opens.
    when (val fragment = activity.getTopFragment()) {
        is NotificationInboxFragment ->
            if (type == LinkedContentType.Notification) params.firstOrNull()?.let(fragment::clickNotification)
        is ContactsFragment -> when (type) {
            LinkedContentType.Patients -> fragment.openBucket(ContactsFragment.PATIENTS_BUCKET_INDEX)
            LinkedContentType.Colleagues -> fragment.openBucket(ContactsFragment.PROVIDERS_BUCKET_INDEX)
            // Pending links start a separate activity of invitations; the role passed narrows it
            // to doctors or to patients.
            LinkedContentType.Pending -> FragmentContainerActivityStartItem.ALL_INVITES.startActivity(activity)
            LinkedContentType.PendingDoctors -> FragmentContainerActivityStartItem.ALL_INVITES.startActivity(activity, ContactRole.PRACTITIONER)
            LinkedContentType.PendingPatients -> FragmentContainerActivityStartItem.ALL_INVITES.startActivity(activity, ContactRole.PATIENT)
            else -> Unit
        }
    }
}
