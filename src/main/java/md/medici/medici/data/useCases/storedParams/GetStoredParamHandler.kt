/*
 * Reads one stored parameter from local storage, the server, or both, depending on the request's
 * DataSource. Server results are written back to local storage as they arrive, so later cache
 * reads find them. StoredParamsHelper maps each key to its field on both sides.
 */
package md.medici.medici.data.useCases.storedParams

import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import kotlin.ReplaceWith
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.value

class GetStoredParamHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val userDataStorage: UserDataStorage
) : UseCaseHandler<Observable<Optional<Any>>, GetStoredParam> {

    /**
     * The interface's fixed return type can't carry a caller-chosen T, so this returns an empty
     * stream and get() does the real work.
     */
    @Deprecated("Use get() instead", ReplaceWith("get()"))
    override fun execute(useCase: GetStoredParam): Observable<Optional<Any>> {
        return Observable.empty()
    }

    // We have this method to make it possible to return differently typed observables
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(useCase: GetStoredParam): Observable<Optional<T>> {

        val remote = userRepository.storedParams(useCase.key)
            .map<Optional<T>> {
                Optional.ofNullable(StoredParamsHelper.getValue<T>(it, useCase.key))
            }
            .doOnNext { StoredParamsHelper.saveToStorage(userDataStorage, useCase.key, it.value) }

        // The callable runs on each subscription, so the stored value is read fresh each time.
        val local = Observable.fromCallable<Optional<T>> {
            Optional.ofNullable(StoredParamsHelper.getFromStorage<T>(userDataStorage, useCase.key))
        }.flatMap { if (it.isPresent) Observable.just(it) else Observable.empty<Optional<T>>() }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> remote
            // Emits the cached value first (when present), then the server's value.
            DataSource.PREFER_NETWORK -> remote.startWith(local)
            // Goes to the server only when storage has nothing for this key.
            DataSource.PREFER_CACHE -> local.switchIfEmpty(remote)
        }
    }
}
