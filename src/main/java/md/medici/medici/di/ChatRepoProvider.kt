/*
 * Hands out a ChatRepository for a given base URL; the operator get lets callers write
 * provider[baseUrl].
 */
package md.medici.medici.di

import md.medici.medici.data.repository.ChatRepository

interface ChatRepoProvider {
    operator fun get(baseUrl: String): ChatRepository
}
