/*
 * Drives a provider-network member list in two modes: a paged list built from the model, and a
 * keyword search whose results accumulate page by page as the user scrolls. Both modes join each
 * member with the latest invitation-status map, so items are rebuilt whenever a status changes. In
 * listenToScroll, loading waits for the activity indicator to go idle. It then fetches a page once
 * the last visible position nears the loaded end. loadPage updates lastLoadedPosition, canLoadMore
 * and isEmpty, which feed back into that loop. Starting a chat marks the member LOADING, then
 * LINKED, and reloads contacts before opening the chat screen.
 */
package md.medici.medici.main.contacts.providerNetwork

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toObservable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.data.models.ProviderNetworkModel
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetwork
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkHandler
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.debounceInput
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ProviderNetworkMembersViewModel @Inject constructor(private val fetchProviderNetworkHandler: FetchProviderNetworkHandler,
                                                          private val providerNetworkModel: ProviderNetworkModel,
                                                          private val startChatHandler: StartChatHandler,
                                                          private val launchChatActivityHandler: LaunchChatActivityHandler,
                                                          private val contactsHandler: ContactsHandler): ViewModel() {

    /**
     * Seeded with an empty string, so a subscriber to listenToSearch gets a first query before
     * anything is typed.
     */
    val searchQuery: Subject<String> = BehaviorSubject.createDefault("")

    val activityIndicator = RxActivityIndicator()
    private val searchResults = BehaviorSubject.create<List<ProviderNetworkMember>>()
    /**
     * Starts false so the empty state stays hidden until a load has reported.
     */
    private val isEmpty = BehaviorSubject.createDefault(false)

    /**
     * Set when a new keyword arrives so the next fetched page replaces the search results instead
     * of being appended.
     */
    private var resetList = false
    /**
     * Plain field read only when a paged list is built; it becomes initialLoadKey, so a rebuilt
     * list starts near the last reported top position.
     */
    private var firstVisiblePosition = 0
    private val lastVisiblePosition = BehaviorSubject.createDefault(0)
    /**
     * Offset of the next page to fetch, equal to the number of members already loaded for the
     * current query.
     */
    private val lastLoadedPosition = BehaviorSubject.createDefault(0)
    /**
     * Cleared after a page comes back shorter than PAGE_SIZE, which stops further loads until a
     * new search resets it.
     */
    private var canLoadMore = true
    /**
     * With 20 members loaded, a load triggers once the last visible position reaches 17.
     */
    private val prefetchDistance = 3

    /**
     * startWith(emptyMap()) lets combineLatest and switchMap emit before the model posts any
     * status.
     */
    private val invitations = providerNetworkModel
            .observeInvitationStatuses()
            .startWith(emptyMap())

    fun observePagedMembers(typeCode: String, listener: ProviderNetworkMemberListener): Observable<PagedList<ProviderNetworkMemberLayout>> {
        // Each new status map discards the previous paged list and builds a fresh one from
        // firstVisiblePosition.
        return invitations.switchMap { invitations ->
            providerNetworkModel
                    .observePagedMembers(typeCode)
                    .map { member ->
                        val invitation = invitations[member.uid]
                        val model = ProviderNetworkMemberItemViewModel(member, invitation, listener)
                        ProviderNetworkMemberLayout(model)
                    }
                    .toObservable(pageSize = 10, initialLoadKey = firstVisiblePosition)
                    .doOnNext { list -> isEmpty.onNext(list.loadedCount == 0) }
        }
    }

    /**
     * combineLatest emits nothing until a search has produced at least one result list.
     */
    fun observeSearchMembers(listener: ProviderNetworkMemberListener): Observable<List<ProviderNetworkMemberLayout>> =
            Observables.combineLatest(searchResults, invitations)
                    .map { (results, invitations) ->
                        results.map { member ->
                            val invitation = invitations[member.uid]
                            val model = ProviderNetworkMemberItemViewModel(member, invitation, listener)
                            ProviderNetworkMemberLayout(model)
                        }
                    }

    /**
     * Page contents are dropped here, so the caller only receives a signal that a page was loaded.
     */
    fun listenToPages(network: SharedNetwork, errorHandler: ErrorHandler): Observable<Unit> =
            listenToScroll(network, keyword = null, errorHandler = errorHandler).map {  }

    fun listenToSearch(network: SharedNetwork, errorHandler: ErrorHandler): Observable<Unit> =
            searchQuery.distinctUntilChanged().debounceInput()
                    .switchMap { keyword ->
                        isEmpty.onNext(false)
                        // Must be set before the new scroll stream emits, so that the first page
                        // for this keyword replaces the old results.
                        resetList = true
                        listenToScroll(network, keyword, errorHandler)
                                .doOnSubscribe {
                                    // Restarting at offset 0 when subscribed makes each new
                                    // keyword fetch from its first page.
                                    lastLoadedPosition.onNext(0)
                                    canLoadMore = true
                                }
                    }
                    .doOnNext { list ->
                        var newList: List<ProviderNetworkMember> = list

                        // Later pages are appended. For example, 20 held results plus a page of 20
                        // gives 40, which are then ordered by index.
                        if (!resetList && searchResults.value != null) {
                            newList = searchResults.value!! + newList
                        }

                        resetList = false

                        searchResults.onNext(newList.sortedBy { it.index })
                    }
                    .map {  }

    // Loads the next page once the last visible item comes within prefetchDistance of the loaded end
    private fun listenToScroll(network: SharedNetwork, keyword: String?, errorHandler: ErrorHandler) =
            Observables.combineLatest(lastLoadedPosition.distinctUntilChanged(), lastVisiblePosition.distinctUntilChanged())
                    .switchMap { pair ->
                        activityIndicator
                                .filter { indicator -> !indicator }
                                .take(1)
                                .map { pair }
                    }
                    .filter { (offset, position) ->
                        canLoadMore && position >= offset - prefetchDistance
                    }
                    .concatMap { (offset, _) -> loadPage(offset, network, keyword, errorHandler) }

    /**
     * A failed fetch is passed to errorHandler and completes without emitting, so the state below
     * is left unchanged.
     */
    private fun loadPage(offset: Int, network: SharedNetwork, keyword: String?, errorHandler: ErrorHandler) =
            fetchProviderNetworkHandler
                    .execute(FetchProviderNetwork(network.typeCode, network.areaCode, false, keyword, offset, ProviderNetworkModel.PAGE_SIZE))
                    .trackActivity(activityIndicator)
                    .catchErrorJustComplete(errorHandler)
                    .doOnNext { list ->
                        canLoadMore = list.size == ProviderNetworkModel.PAGE_SIZE
                        // For example, offset 20 plus a page of 10 moves the next offset to 30.
                        lastLoadedPosition.onNext(list.size + offset)
                        // Only an empty first page marks the list empty. An empty later page just
                        // ends loading.
                        isEmpty.onNext(offset == 0 && list.isEmpty())
                    }

    /**
     * A failed contacts reload still yields the chat id. LINKED is posted in doFinally, so it is
     * set whether the chat start succeeds, fails or is disposed.
     */
    fun startChat(member: ProviderNetworkMember, errorHandler: ErrorHandler): Disposable =
            startChatHandler.execute(StartChat(ChatStartWrapper(listOf(member.uid))))
                    .map(Chat::chatId)
                    .flatMap { chatId -> loadContacts().map { chatId }.onErrorReturn { chatId } }
                    .trackActivity(activityIndicator)
                    .doOnSubscribe { sendInviteStatus(member, ContactInvitation.LOADING) }
                    .doFinally { sendInviteStatus(member, ContactInvitation.LINKED) }
                    .catchErrorJustComplete(errorHandler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::launchChat)

    fun loadContacts(): Observable<Unit> =
            contactsHandler.execute(Contacts()).map {  }

    /**
     * Reports empty only while no request is running, so the empty state never shows during a
     * load.
     */
    fun observeIsEmpty(): Observable<Boolean> =
            Observables.combineLatest(activityIndicator, isEmpty)
                    .map { (indicator, isEmpty) -> !indicator && isEmpty }
                    .distinctUntilChanged()

    fun postFirstVisiblePosition(position: Int) {
        // Negative positions are clamped to 0 before being used as initialLoadKey.
        firstVisiblePosition = Math.max(position, 0)
    }

    fun postLastVisiblePosition(position: Int) {
        // Each new value re-runs the prefetch check in listenToScroll.
        lastVisiblePosition.onNext(Math.max(position, 0))
    }

    private fun launchChat(chatId: String) {
        launchChatActivityHandler.execute(LaunchChatActivity(chatId))
    }

    /**
     * Writes the status into the model, whose observeInvitationStatuses stream rebuilds the list
     * items.
     */
    private fun sendInviteStatus(member: ProviderNetworkMember, status: ContactInvitation) {
        providerNetworkModel.postInvitationStatus(member.uid, status)
    }
}
