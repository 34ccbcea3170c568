/*
 * Turns each incoming paged list of chat messages into a PagedListData that may carry one extra
 * chat header item. For every list, the all-loaded flag from ChatMessagesModel is combined with
 * the first loaded position to decide whether the header shows. ChatHeaderConverter builds the
 * header from the constructor's avatar, availability and user data.
 */
package md.medici.medici.chat

import androidx.paging.PagedList
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.utils.recyclerView.PagedListData

class ChatPagedDataComposer(
        private val messagesModel: ChatMessagesModel,
        private val firstLoadedPosition: Observable<Int>,
        private val chat: Chat,
        private val avatars: Map<String, String>,
        private val availabilities: Map<String, Boolean>,
        private val currentUserId: String,
        private val smsNumber: String?,
        private val holdsEnabled: Boolean?,
        private val countryCode: CountryCode
) : ObservableTransformer<PagedList<ChatMessageLayout>, PagedListData<ChatMessageLayout>> {

    override fun apply(upstream: Observable<PagedList<ChatMessageLayout>>): ObservableSource<PagedListData<ChatMessageLayout>> {
        // switchMap drops the previous list's header stream when a new list arrives, so an older
        // list is not emitted again.
        return upstream.switchMap {
            observePagedData(it)
        }
    }

    private fun observePagedData(list: PagedList<ChatMessageLayout>): Observable<PagedListData<ChatMessageLayout>> {
        val allLoaded = messagesModel.observeAllLoaded(chat.chatId)
        // Seeding with -1 lets combineLatest emit before any position arrives; -1 never equals 1,
        // so until then only the all-loaded flag decides.
        val firstLoaded = firstLoadedPosition.startWith(-1)
        // The header shows when all messages are loaded or the first loaded position is 1 (false
        // with 1 gives true). distinctUntilChanged skips repeats, and the header sits under key
        // list.size, after the last list item.
        return Observables.combineLatest(allLoaded, firstLoaded)
                .map { it.first || it.second == 1 }
                .distinctUntilChanged()
                .map { showHeader ->
                    PagedListData(
                            list = list,
                            customItems = if (showHeader) sortedMapOf(Pair(list.size, chat.convert())) else null
                    )
                }
    }

    private fun Chat.convert() = ChatHeaderConverter(
            avatars = avatars,
            availabilities = availabilities,
            currentUserId = currentUserId,
            smsNumber = smsNumber,
            holdsEnabled = holdsEnabled,
            countryCode = countryCode
    ).convert(this)
}
