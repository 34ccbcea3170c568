package md.medici.medici.utils

/**
 * [LifecycleEvent] represents the supported lifecycle events.
 */
enum class LifecycleEvent {
    PAUSE,
    RESUME,
    START,
    DESTROY,
    SAVE_INSTANCE,
    STOP,
    CREATE
}
