/*
 * Requests one contact by user uid as an Optional, with dataSource defaulting to PREFER_CACHE, so
 * the stored contact is tried first.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import java.util.Optional
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.useCases.UseCase

class FetchContact(
    val userUid: String,
    val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<Optional<Contact>>>
