/*
 * Starts the live update listeners for the signed-in user and stops them again. sync() first drops
 * any earlier subscriptions. Then, only when a user id is stored, it takes a fresh updater from
 * each Provider and adds that updater's disposable to one shared CompositeDisposable, which
 * clear() empties.
 */
package md.medici.medici.data.sync

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Provider
import md.medici.medici.data.storage.AppDataStorage

class AppSynchronizer(
    private val appDataStorage: AppDataStorage,
    private val chatsUpdater: Provider<ChatsUpdater>,
    private val contactsUpdater: Provider<ContactsUpdater>,
    private val profileUpdater: Provider<ProfileUpdater>,
    private val availabilitiesUpdater: Provider<AvailabilitiesUpdater>,
    private val consultationsUpdater: Provider<ConsultationsUpdater>
) {

    private val disposables = CompositeDisposable()

    fun sync() {
        // Clearing first means repeated sync() calls never stack duplicate listeners, and a null
        // userId leaves nothing running.
        clear()
        val userId = appDataStorage.userId
        if (userId != null) {
            chatsUpdater.get().listenToUpdates().addTo(disposables)
            contactsUpdater.get().listenToUpdates().addTo(disposables)
            profileUpdater.get().listenToUpdates().addTo(disposables)
            consultationsUpdater.get().listenToUpdates().addTo(disposables)
            availabilitiesUpdater.get().listenToUpdates().addTo(disposables)
        }
    }

    fun clear() {
        // clear() rather than dispose() keeps the composite usable for the next sync().
        disposables.clear()
    }

}
