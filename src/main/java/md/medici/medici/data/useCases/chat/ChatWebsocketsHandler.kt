/*
 * Gets the chat server list for a ChatWebsockets request and prefers a cached ChatServersResponse
 * over a network fetch. A network result gets EnvironmentSelector.chatUrl as its default server
 * URL and is written to the cache before it is emitted. take(1) gives the caller a single value.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.reflect.typeOf
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.chat.ChatServersResponse
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.EnvironmentSelector

class ChatWebsocketsHandler @Inject constructor(
        private val userRepository: UserRepository,
        private val cache: Cache
) : UseCaseHandler<Observable<ChatServersResponse>, ChatWebsockets> {

    override fun execute(useCase: ChatWebsockets): Observable<ChatServersResponse> {

        val response = userRepository.getChatServers()
                .map { it.copyWithDefaultServerUrl(EnvironmentSelector.chatUrl) }
                .map { cache.set(it, typeOf<ChatServersResponse>().toString()); it }

        // Reads with the same type-string key that the set call above writes. A cache miss gives
        // an empty stream.
        val cached = cache.get<Any>(typeOf<ChatServersResponse>().toString())?.let { Observable.just(it as ChatServersResponse) } ?: Observable.empty()

        // When the cache holds a value, it is emitted first and take(1) completes, so
        // getChatServers is never subscribed. When the cache is empty, the network value is the
        // one emitted.
        return response.startWith(cached).take(1)
    }
}
