/*
 * Runs an upstream Observable through the execute of the TaskManager entry for id. Under
 * Robolectric the upstream is returned unchanged instead.
 */
package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.data.task.TaskManager
import md.medici.medici.utils.isRobolectric

class TaskComposer<T>(private val taskManager: TaskManager,
                      private val id: String) : ObservableTransformer<T, T>  {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        return if (isRobolectric()) upstream else taskManager.get<T>(id).execute(upstream)
    }
}
