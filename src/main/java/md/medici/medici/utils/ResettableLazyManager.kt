package md.medici.medici.utils

/**
 * Keeps the resettable lazies of one owner, so they can all be dropped at once (e.g. when a
 * fragment's view is destroyed) and built again on their next access.
 */
class ResettableLazyManager {

    /**
     * Lazies are never removed, so the list only grows.
     */
    private val managed = mutableListOf<ResettableLazy<*>>()

    fun register(lazy: ResettableLazy<*>) {
        synchronized(managed) { managed.add(lazy) }
    }

    fun reset() {
        // The list is copied under the lock and reset outside it, so registering during a reset
        // cannot break the iteration.
        synchronized(managed) { managed.toList() }.forEach { it.reset() }
    }
}
