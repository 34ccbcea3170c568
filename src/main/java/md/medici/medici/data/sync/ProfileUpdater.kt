/*
 * Restores the saved profile on a background thread and fetches the current practitioner from the
 * network, passing the practitioner's language to FixLanguageComposer with the language update
 * handler. Both subscriptions are collected in the composite returned by listenToUpdates, so one
 * dispose cancels both. The restore and the fetch start independently, and nothing orders one
 * after the other.
 */
package md.medici.medici.data.sync

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.user.UpdateLanguageHandler
import md.medici.medici.utils.FixLanguageComposer
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.retryWhenNetworkError

@OpenForTesting
class ProfileUpdater @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val updateLanguageHandler: UpdateLanguageHandler,
    private val profileModel: ProfileModel
) {
    fun listenToUpdates(): Disposable = CompositeDisposable().apply {
        // fromCallable defers restore until subscription, and subscribeOn runs it on the io
        // scheduler instead of the caller's thread.
        Completable.fromCallable { profileModel.restore() }
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addTo(this)

        fetchPractitioner().subscribe().addTo(this)
    }

    private fun fetchPractitioner(): Observable<Unit> =
        currentPractitionerHandler.execute(CurrentPractitioner(DataSource.NETWORK_ONLY))
            .map { Optional.ofNullable(it.language) }
            .compose(FixLanguageComposer(updateLanguageHandler))
            .retryWhenNetworkError(1000)
            .catchErrorJustComplete()
}
