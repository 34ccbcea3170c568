package md.medici.medici.utils.contacts

import android.content.ContentResolver
import io.reactivex.Observable
import md.medici.medici.data.dto.contacts.LocalContact

/**
 * The contacts stored on the device, to invite from.
 */
interface ContactsService {
    /**
     * withNumber keeps only the contacts that have a phone number; otherwise a contact with a phone
     * number or an e-mail address is enough.
     */
    fun getContacts(contentResolver: ContentResolver, withNumber: Boolean): Observable<Array<LocalContact>>
}
