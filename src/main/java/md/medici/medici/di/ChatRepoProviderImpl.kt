/*
 * Hands out one ChatRepository per base URL: the URL is passed through endSlashed, and the factory
 * is called only the first time that key appears.
 */
package md.medici.medici.di

import md.medici.medici.data.repository.ChatRepository
import md.medici.medici.utils.extensions.endSlashed

class ChatRepoProviderImpl(val factory: ChatRepoFactory) : ChatRepoProvider {
    private val cache = mutableMapOf<String, ChatRepository>()

    override operator fun get(baseUrl: String): ChatRepository {
        val url = baseUrl.endSlashed()
        return cache.getOrPut(url) { factory.create(url) }
    }
}
