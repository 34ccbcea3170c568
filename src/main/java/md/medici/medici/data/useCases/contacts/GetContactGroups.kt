/*
 * Requests the list of contact groups, with dataSource defaulting to PREFER_CACHE, so stored
 * groups are used before the network.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.useCases.UseCase

class GetContactGroups(
    val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<List<ContactGroup>>>
