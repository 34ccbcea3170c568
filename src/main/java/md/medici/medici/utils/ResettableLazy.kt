package md.medici.medici.utils

import kotlin.reflect.KProperty

/**
 * A lazy value that its manager can reset; the next access then runs the initializer again.
 */
class ResettableLazy<T>(
    manager: ResettableLazyManager,
    private val initializer: () -> T
) : Lazy<T> {

    @Volatile
    private var holder: Lazy<T> = lazy(initializer)

    init {
        // Registration happens at construction, so the manager's reset always covers this lazy.
        manager.register(this)
    }

    override val value: T get() = holder.value

    override fun isInitialized(): Boolean = holder.isInitialized()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    fun reset() {
        // A reader racing this call may still get the old value.
        holder = lazy(initializer)
    }
}
