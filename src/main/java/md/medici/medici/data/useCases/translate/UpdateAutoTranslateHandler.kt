/*
 * Sends a practitioner patch that sets auto-translate and possibly a language. For each response,
 * it then clears cached chat translations and posts the returned practitioner to ProfileModel.
 */
package md.medici.medici.data.useCases.translate

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateAutoTranslateHandler @Inject constructor(
    private val repository: PractitionersRepository,
    private val profileModel: ProfileModel,
    private val chatMessagesModel: ChatMessagesModel)
    : UseCaseHandler<Observable<Unit>, UpdateAutoTranslate> {

    override fun execute(useCase: UpdateAutoTranslate): Observable<Unit> {
        val deviceLang = Language.deviceOrDefault
        val practitioner = profileModel.practitioner
        // The patch's language is null when the profile's language is supported. Otherwise,
        // including when no practitioner is loaded, the patch carries the deviceOrDefault
        // language.
        val language = if (practitioner?.language?.isSupported == true) {
            null
        } else {
            deviceLang
        }
        val patch =  PractitionerUpdate(language = language, autoTranslate = useCase.enabled)
        return repository.update(patch)
            .doOnNext { chatMessagesModel.clearTranslations() }
            .doOnNext(profileModel::postPractitioner)
            .map { Unit }
    }
}
