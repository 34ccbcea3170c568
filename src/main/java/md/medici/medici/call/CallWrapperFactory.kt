/*
 * Keeps one call wrapper per chat id, creating it through the injected provider on first request
 * and emitting the map's new size after each creation.
 */
package md.medici.medici.call

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import okhttp3.internal.toImmutableMap

@Singleton
class CallWrapperFactory @Inject constructor(
    private val twilioProvider: Provider<TwilioCallWrapper>
) {
    private val callWrappers = mutableMapOf<String, CallWrapper>()
    /**
     * Starts at 0 and is given the map size after each creation, so subscribers get the current
     * count as soon as they subscribe.
     */
    val observeCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    fun getCallWrappers(): Map<String, CallWrapper> = callWrappers.toImmutableMap()

    // Existing wrappers are returned directly; new ones are created on the single scheduler
    fun getCallWrapper(chatId: String): Single<CallWrapper> = callWrappers[chatId]?.let { Single.just(it) }
        ?: Single.just(chatId)
            .observeOn(Schedulers.single())
            .map(::getOrCreate)

    operator fun get(chatId: String) = callWrappers[chatId]

    /**
     * Checks the map again because another request may have added this chat's wrapper after the
     * caller's lookup but before this ran on the single scheduler.
     */
    private fun getOrCreate(chatId: String) = callWrappers[chatId]?.let { it }
        ?: run {
            callWrappers[chatId] = twilioProvider.get()
            observeCount.onNext(callWrappers.size)
            callWrappers[chatId]!!
        }
}
