/*
 * Contract for tracking the app's activities: foreground state, a stream of lifecycle events, the
 * current activity stack, and trimming that stack from the top.
 */
package md.medici.medici.utils

import android.app.Activity
import android.app.Application
import io.reactivex.Observable

interface AppMonitor {
    val visible:Boolean
    val events:Observable<LifecycleEvent>
    val visibility:Observable<Boolean>
    val topActivity:Activity?
    val activities:List<Activity>
    fun register(app:Application)
    fun unregister(app:Application)
    fun clearStack(topActivityPredicate:(Activity) -> Boolean)
}
