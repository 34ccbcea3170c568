/*
 * Keeps one in-memory map of user uid to availability, filled from the contacts DAO and from
 * direct posts. Readers get a filtered view of that map, which emits only when their part changes.
 */
package md.medici.medici.data.models

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Optional

import javax.inject.Inject
import javax.inject.Singleton

import md.medici.medici.data.room.ContactsDao
import md.medici.medici.utils.DataSubject

@Singleton
class AvailabilityModel @Inject constructor(private val dao: ContactsDao) {
    /**
     * Starts with an empty map, so each update below has a base to merge into.
     */
    private val availabilities = DataSubject<Map<String, Boolean?>>(emptyMap())

    /**
     * Each DAO emission is merged into the current map, and newer values overwrite existing keys.
     * The caller must hold the returned Disposable.
     */
    fun listenContacts(): Disposable =
        dao.observeAvailabilities()
            .map { list -> list.map { it.userUid to it.available } }
            .subscribe { availabilities.post(availabilities.toOptional!!.plus(it)) }

    fun postAvailability(userUid: String, availability: Boolean?) {
        availabilities.post(availabilities.toOptional!! + (userUid to availability))
    }

    fun observeAvailabilities(users: List<String>) =
        availabilities
            .observable()
            .map { it.filterKeys { key -> key in users } }
            .distinctUntilChanged()

    /**
     * Empty when the user is absent from the map or their availability is null.
     */
    fun observeAvailability(userUid: String): Observable<Optional<Boolean>> =
        availabilities
            .observable()
            .map { Optional.ofNullable(it[userUid]) }
            .distinctUntilChanged()
}
