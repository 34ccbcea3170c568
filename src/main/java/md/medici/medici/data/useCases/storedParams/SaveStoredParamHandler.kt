/*
 * Saves one stored parameter to both the server and local storage. StoredParamsHelper.wrapValue
 * builds the request body, and saveToStorage writes the local copy.
 */
package md.medici.medici.data.useCases.storedParams

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

class SaveStoredParamHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val userDataStorage: UserDataStorage
) : UseCaseHandler<Observable<Unit>, SaveStoredParam> {

    override fun execute(useCase: SaveStoredParam): Observable<Unit> {
        return userRepository.storeParams(StoredParamsHelper.wrapValue(useCase.key, useCase.value))
            .doOnSubscribe { StoredParamsHelper.saveToStorage(userDataStorage, useCase.key, useCase.value) }
    }
}
