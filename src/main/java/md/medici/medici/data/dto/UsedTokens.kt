/*
 * Records token strings in a set backed by a ConcurrentHashMap, so several threads can share it.
 */
package md.medici.medici.data.dto

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class UsedTokens {
    private val tokens = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    fun contains(token: String): Boolean {
        return tokens.contains(token)
    }

    /**
     * Returns false if the token was already there, so a check and an insert happen in one step.
     */
    fun add(token: String): Boolean {
        return tokens.add(token)
    }

    fun clear() {
        tokens.clear()
    }
}
