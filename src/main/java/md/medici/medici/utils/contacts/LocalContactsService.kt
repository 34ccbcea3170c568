/*
 * Builds the contact list in one query over the contacts provider's Data table, limited to phone,
 * e-mail and structured-name rows. Maps keyed by contact id keep the first non-blank value of each
 * kind. A final step filters the contacts, builds LocalContact objects and sorts them. The query
 * runs inside fromCallable, on whatever scheduler the caller subscribes on.
 */
package md.medici.medici.utils.contacts

import android.content.ContentResolver
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.contacts.LocalContact

/**
 * Reads the device's contacts book (needs READ_CONTACTS): one entry per contact with its name (and
 * its given and family names), its first phone number and its first e-mail address, sorted by name.
 */
class LocalContactsService @Inject constructor() : ContactsService {

    override fun getContacts(contentResolver: ContentResolver, withNumber: Boolean): Observable<Array<LocalContact>> =
        Observable.fromCallable {
            // Insertion-ordered, and a contact gets an entry only from a phone or e-mail row. A
            // contact with nothing but a name row is therefore left out of the result.
            val names = linkedMapOf<String, String>()
            val phones = mutableMapOf<String, String>()
            val emails = mutableMapOf<String, String>()
            val givenNames = mutableMapOf<String, String>()
            val familyNames = mutableMapOf<String, String>()
            // A null cursor leaves every map empty, so the result is an empty array.
            contentResolver.query(
                Data.CONTENT_URI,
                arrayOf(Data.CONTACT_ID, Data.DISPLAY_NAME, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3),
                "${Data.MIMETYPE} IN (?, ?, ?)",
                arrayOf(Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, StructuredName.CONTENT_ITEM_TYPE),
                "${Data.DISPLAY_NAME} ASC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getString(0) ?: continue
                    // For name rows, DATA2 and DATA3 (projection indices 4 and 5) hold the given
                    // and family name. These rows add no entry to names.
                    if (cursor.getString(2) == StructuredName.CONTENT_ITEM_TYPE) {
                        cursor.getString(4)?.trim()?.takeIf { it.isNotEmpty() }?.let { givenNames.putIfAbsent(id, it) }
                        cursor.getString(5)?.trim()?.takeIf { it.isNotEmpty() }?.let { familyNames.putIfAbsent(id, it) }
                        continue
                    }
                    // For phone and e-mail rows, DATA1 holds the number or address. A row whose
                    // value is blank is skipped entirely.
                    val value = cursor.getString(3)?.trim()?.takeIf { it.isNotEmpty() } ?: continue
                    // The first qualifying row sets the name. When the contact has no display
                    // name, that row's number or address stands in as the name.
                    names.getOrPut(id) { cursor.getString(1) ?: value }
                    when (cursor.getString(2)) {
                        // putIfAbsent keeps whichever number or address the cursor returns first
                        // for each contact.
                        Phone.CONTENT_ITEM_TYPE -> phones.putIfAbsent(id, value)
                        Email.CONTENT_ITEM_TYPE -> emails.putIfAbsent(id, value)
                    }
                }
            }
            // With withNumber set, contacts that only have an e-mail are dropped. The lowercase
            // sort then orders everything ignoring case, fallback names included: "bob" comes
            // before "Carl".
            names.filterKeys { !withNumber || phones.containsKey(it) }
                .map { (id, name) -> LocalContact(
                    id = id,
                    fullName = name,
                    firstName = givenNames[id],
                    lastName = familyNames[id],
                    phoneNumber = phones[id],
                    email = emails[id]
                ) }
                .sortedBy { it.fullName.lowercase() }
                .toTypedArray()
        }
}
