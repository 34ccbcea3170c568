/*
 * Wraps the subscription returned by AvailabilityModel.listenContacts() as listenToUpdates(), so
 * AppSynchronizer can start and stop it with the other updaters.
 */
package md.medici.medici.data.sync

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.data.models.AvailabilityModel

@OpenForTesting
class AvailabilitiesUpdater @Inject constructor(
    private val availabilitiesModel: AvailabilityModel
) {
    fun listenToUpdates(): Disposable = availabilitiesModel.listenContacts()
}
