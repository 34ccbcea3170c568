/*
 * Loads one page of a provider network and flattens its members into one list. The chain resolves
 * a state, asks the repository for the network, turns an empty optional into an empty list and
 * fills per-member fields from the network and offset. Results without a keyword are posted to
 * ProviderNetworkModel on the io scheduler, and delivery happens on the Android main thread.
 */
package md.medici.medici.data.useCases.providerNetworks

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.providerNetwork.ProviderNetwork
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMemberType
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMemberTypes
import md.medici.medici.data.models.ProviderNetworkModel
import md.medici.medici.data.repository.ProviderNetworkRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.errorHandling.NotFoundTransformer

class FetchProviderNetworkHandler @Inject constructor(
    private val providerNetworkModel: ProviderNetworkModel,
    private val providerNetworkRepository: ProviderNetworkRepository
) : UseCaseHandler<Observable<List<ProviderNetworkMember>>, FetchProviderNetwork> {
    override fun execute(useCase: FetchProviderNetwork): Observable<List<ProviderNetworkMember>> {
        // switchIfEmpty makes sure subscribers get at least one emission, an empty list, if the
        // chain completes with no items.
        return getStateObservable(useCase)
            .flatMap { state -> getNetworkObservable(useCase, state) }
            .switchIfEmpty(Observable.just(emptyList()))
            .observeOn(Schedulers.io())
            .doOnNext { if (useCase.keyword == null) providerNetworkModel.postMembers(useCase.typeCode, it, useCase.offset) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Falls back to the literal state "default" when the use case has no state.
     */
    private fun getStateObservable(useCase: FetchProviderNetwork): Observable<String> {
        return if (useCase.state != null) Observable.just(useCase.state)
        else Observable.just("default")
    }

    private fun getNetworkObservable(useCase: FetchProviderNetwork, state: String): Observable<List<ProviderNetworkMember>> {
        // With membersOnly the repository gets a filter for the MEDICI member type; otherwise it
        // gets null.
        val memberTypes = if (useCase.membersOnly) ProviderNetworkMemberTypes(ProviderNetworkMemberType.MEDICI) else null
        return providerNetworkRepository.getNetwork(useCase.typeCode, state, memberTypes, useCase.offset, useCase.limit, useCase.keyword)
            .compose(NotFoundTransformer())
            .map { networkOptional ->
                networkOptional
                    .map { decorateMembers(it, useCase.membersOnly, useCase.offset) }
                    .orElse(emptyList())
            }
    }

    /**
     * Mutates the network's member objects in place. Medici members are marked as members and come
     * first. External members are decorated and appended only when membersOnly is false.
     */
    private fun decorateMembers(network: ProviderNetwork, membersOnly: Boolean, offset: Int): List<ProviderNetworkMember> {
        network.mediciMembers.forEach { decorateMember(network, it, true, offset) }
        return if (membersOnly) network.mediciMembers
        else {
            network.externalMembers.forEach { decorateMember(network, it, false, offset) }
            network.mediciMembers + network.externalMembers
        }
    }

    private fun decorateMember(network: ProviderNetwork, member: ProviderNetworkMember, isMember: Boolean, offset: Int) {
        member.apply {
            typeCode = network.typeCode
            areaCode = network.areaCode
            this.isMember = isMember
            // Missing names are split from fullName at the first space, so "Jane Q Doe" gives
            // "Jane" and "Q Doe". A one-word name fills both fields with that word, because
            // substringAfter returns the whole string when no space is found.
            firstName = firstName ?: fullName?.substringBefore(' ')
            lastName = lastName ?: fullName?.substringAfter(' ')
            this.page = offset
            // page receives the raw offset, and index moves from page-relative to absolute: with
            // offset 20, an index of 3 becomes 23.
            index += offset
        }
    }
}
