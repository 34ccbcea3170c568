/*
 * Tracks activities through Application lifecycle callbacks once register is called. Created
 * activities are pushed onto a stack and removed when destroyed, and every callback emits a
 * LifecycleEvent. A resumed-minus-paused counter decides when the app becomes visible or hidden.
 * Visibility is a BehaviorSubject that starts at false, so visible never reads null and late
 * subscribers get the current state.
 */
package md.medici.medici.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Stack

class AppMonitorImpl : AppMonitor, Application.ActivityLifecycleCallbacks {

    private val activitiesStack = Stack<Activity>()
    /**
     * Resumed minus paused activities. Visibility turns false only when an activity stops while
     * this is zero.
     */
    private var numActive = 0
    private var isRunning = false

    private val eventSubject:PublishSubject<LifecycleEvent> = PublishSubject.create()
    private val subject:BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override val events:Observable<LifecycleEvent>
        get() = eventSubject

    override val visible:Boolean
        get() = subject.value!!

    override val visibility:Observable<Boolean>
        get() = subject.hide()

    override val topActivity:Activity?
        get() = if (activitiesStack.isEmpty()) null else activitiesStack.peek()

    override val activities:List<Activity>
        get() = activitiesStack.toList()

    override fun register(app:Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun unregister(app:Application) {
        app.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity:Activity, savedInstanceState:Bundle?) {
        activitiesStack.add(activity)
        eventSubject.onNext(LifecycleEvent.CREATE)
    }

    override fun onActivityStarted(activity:Activity) {
        eventSubject.onNext(LifecycleEvent.START)
    }

    override fun onActivityResumed(activity:Activity) {
        numActive++
        if (!isRunning) {
            isRunning = true
            subject.onNext(true)
        }
        eventSubject.onNext(LifecycleEvent.RESUME)
    }

    override fun onActivityPaused(activity:Activity) {
        numActive--
        eventSubject.onNext(LifecycleEvent.PAUSE)
    }

    /**
     * Checking at stop rather than at pause keeps the app visible across activity switches. A
     * pauses (count 0), B resumes (count 1), then A stops with 1 active, so no false is emitted.
     */
    override fun onActivityStopped(activity:Activity) {
        if (numActive == 0) {
            isRunning = false
            subject.onNext(false)
        }
        eventSubject.onNext(LifecycleEvent.STOP)
    }

    override fun onActivitySaveInstanceState(activity:Activity, outState:Bundle) {
        eventSubject.onNext(LifecycleEvent.SAVE_INSTANCE)
    }

    override fun onActivityDestroyed(activity:Activity) {
        activitiesStack.remove(activity)
        eventSubject.onNext(LifecycleEvent.DESTROY)
    }

    /**
     * Pops and finishes activities from the top until one matches the predicate or the stack is
     * empty. When the destroy callback later fires, the activity is already gone from the stack.
     */
    override fun clearStack(topActivityPredicate:(Activity) -> Boolean) {
        while (!activitiesStack.empty()) {
            val top = activitiesStack.peek()
            if (topActivityPredicate(top)) {
                break
            }
            activitiesStack.pop().finish()
        }
    }
}
