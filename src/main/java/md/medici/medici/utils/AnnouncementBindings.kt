/*
 * Text setters for group and announcement headers, with member counts going through a plurals
 * resource.
 */
package md.medici.medici.utils

import android.widget.TextView
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactGroup

/**
 * "1 member", "12 members".
 */
fun TextView.setNumOfMembers(count: Int) {
    text = resources.getQuantityString(R.plurals.group_members, count, count)
}

/**
 * Plain-function form for callers that pass the view as an argument.
 */
fun setNumOfAnnouncementMembers(textView: TextView, count: Int) = textView.setNumOfMembers(count)

/**
 * Tells who an announcement in this group reaches.
 */
fun TextView.setAnnouncementHeaderDescription(group: ContactGroup) {
    text = context.getString(R.string.announcement_header_description, group.name)
}

/**
 * The detail line shows the group's member count.
 */
fun TextView.setAnnouncementHeaderDetail(group: ContactGroup) = setNumOfMembers(group.membersCount)
