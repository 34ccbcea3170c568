/*
 * Keeps Task instances keyed by id, so callers can start a task or watch its activity and errors
 * by id, even before the task exists. Each addition or removal republishes the map through
 * tasksSubject. observeActivity and observeError then switchMap to whichever task currently holds
 * the id.
 */
package md.medici.medici.data.task

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

class TaskManager {

    private val tasks = ConcurrentHashMap<String, Task<*>>()
    /**
     * Every emission carries the same live map instance, not a snapshot.
     */
    private val tasksSubject = BehaviorSubject.createDefault(tasks)

    fun <T> get(id: String): Task<T> {
        // The cast is unchecked, so every caller must use the same T for a given id.
        return tasks[id]?.let { it as Task<T> }
            ?: Task<T>(id, this)
                .also {
                    tasks[id] = it
                    tasksSubject.onNext(tasks)
                }
    }

    fun has(id: String): Boolean =
        tasks.containsKey(id)

    fun clear() {
        tasks.forEach { _, task ->
            task.cancel()
        }
        tasks.clear()
        tasksSubject.onNext(tasks)
    }

    /**
     * Emits false when no task holds the id. distinctUntilChanged drops repeats, for example false
     * from a missing task followed by false from a new idle task.
     */
    fun observeActivity(id: String): Observable<Boolean> =
        tasksSubject.switchMap { tasks ->
            tasks[id]?.observeActivity()
                ?: Observable.just(false)
        }.distinctUntilChanged()

    fun observeError(id: String): Observable<Throwable> =
        tasksSubject.switchMap { tasks ->
            tasks[id]?.observeError()
                ?: Observable.empty()
        }

    internal fun remove(task: Task<*>) {
        // Republishes only when something was actually removed, so a second removal of the same
        // task emits nothing.
        if (tasks.remove(task.id) != null) {
            tasksSubject.onNext(tasks)
        }
    }
}
