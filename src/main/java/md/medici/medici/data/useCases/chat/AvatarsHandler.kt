/*
 * Builds a map from each chat participant's user id to an avatar URL. Each participant is resolved
 * on its own stream, and flatMap merges these streams. The results are gathered into one map,
 * which is emitted once every participant's stream completes. The signed-in user's URL comes from
 * the profile model, and everyone else's is built from their photo version and chat role.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.DocumentUrl

class AvatarsHandler @Inject constructor(
        private val contactsModel: ContactsModel,
        private val appDataStorage: AppDataStorage,
        private val profileModel: ProfileModel
) : UseCaseHandler<Observable<Map<String, String>>, LoadAvatars> {

    override fun execute(useCase: LoadAvatars): Observable<Map<String, String>> {
        return loadChatAvatars(useCase.chat)
    }

    private fun loadChatAvatars(chat: Chat): Observable<Map<String, String>> {
        // An empty participant list yields one empty map, and a repeated userId keeps whichever
        // URL arrives last.
        return Observable.fromIterable(chat.participants)
                .flatMap { participant ->
                    getAvatarUrl(participant)
                            .map { url -> participant.userId to url }
                }.collectInto(hashMapOf<String, String>()) { map, (userId, url) ->
                    map[userId] = url
                }
                .map { it as Map<String, String> }
                .toObservable()
    }

    fun getAvatarUrl(participant: ChatParticipant): Observable<String> {
        // The check is against the stored user id, so the current user's picture never goes
        // through the contacts lookup.
        return if (participant.userId == appDataStorage.userId) {
            profileModel.pictureUrl.take(1)
        } else {
            // observePhotoVersion emits once (take(1), with a timeout fallback), so this branch
            // completes too, as collectInto needs.
            contactsModel.observePhotoVersion(participant.userId)
                    .map {
                        // Roles other than practitioner and patient still get an entry, with an
                        // empty URL.
                        when (participant.role) {
                            ChatRole.PRACTITIONER -> DocumentUrl.practitionerPicture(participant.userId, it.toInt())
                            ChatRole.PATIENT -> DocumentUrl.patientPicture(participant.userId, it.toInt())
                            else -> ""
                        }
                    }
        }
    }
}
