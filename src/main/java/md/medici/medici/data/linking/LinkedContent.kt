/*
 * Wraps a deep-link target and its path parameters so that the link can be acted on only once.
 */
package md.medici.medici.data.linking

import java.util.concurrent.atomic.AtomicBoolean

class LinkedContent(val type: LinkedContentType, vararg val params: String) {
    private val fresh = AtomicBoolean(true)

    val isUsed get() = !fresh.get()

    fun use(action: () -> Unit): Boolean {
        // getAndSet flips the flag atomically, so across concurrent callers at most one action
        // runs.
        return if (fresh.getAndSet(false)) {
            action.invoke()
            true
        } else false
    }

    override fun toString() = "(type=$type, params=$params, isUsed=$isUsed)"
}
