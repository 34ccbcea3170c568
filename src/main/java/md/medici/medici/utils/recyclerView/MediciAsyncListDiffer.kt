/*
 * Keeps a RecyclerView adapter in step with a list of items in one of two ways: it pushes a whole
 * new list with a full refresh, or it computes a DiffUtil diff on a background executor and
 * applies it on the main thread. Both entry points bump a shared generation counter. A finished
 * diff is applied only if no later call has bumped the counter since, so the newest call wins. The
 * adapter hears of changes through a ListUpdateCallback, and currentList exposes the latched list
 * read-only.
 */
package md.medici.medici.utils.recyclerView

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import md.medici.medici.utils.MainThreadExecutor

/**
 * Simplified AsyncListDiffer.
 * Exposes methods to submit a list with a calculated diff and to reload a list without animations.
 */
class MediciAsyncListDiffer<T : Any>(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val diffCallback: DiffUtil.ItemCallback<T>
) {
    /**
     * Forwards insert, remove, move and change events to the adapter's notify methods.
     */
    private val mUpdateCallback: ListUpdateCallback = AdapterListUpdateCallback(adapter)

    private val mConfig = AsyncDifferConfig.Builder(diffCallback).build()

    private val mMainThreadExecutor = MainThreadExecutor()

    // Max generation of currently scheduled runnable
    private var mMaxScheduledGeneration = 0

    /**
     * The list as last handed in, compared by reference to skip repeated submissions; null means
     * no list has been set.
     */
    private var mList: List<T>? = null

    var currentList: List<T> = emptyList()
        private set

    /**
     * Swaps in the list without diffing. Bumping the generation means any diff still running is
     * dropped when it ends, so it can't overwrite this list.
     */
    fun reloadList(newList: List<T>?) {
        if (newList === mList) {
            return
        }

        mMaxScheduledGeneration++
        mList = newList
        currentList = newList?.let { Collections.unmodifiableList(it) }.orEmpty()
        adapter.notifyDataSetChanged()
    }

    fun submitList(newList: List<T>?) {
        if (newList === mList) {
            return
        }

        // incrementing generation means any currently-running diffs are discarded when they finish
        val runGeneration = ++mMaxScheduledGeneration

        // A null list removes every old row; mList can't be null here, because null === null
        // already returned above.
        if (newList == null) {
            mUpdateCallback.onRemoved(0, mList!!.size)
            mList = null
            currentList = emptyList()
            return
        }
        // First list: there is nothing to diff against, so all rows are reported as inserted.
        if (mList == null) {
            mUpdateCallback.onInserted(0, newList.size)
            mList = newList
            currentList = Collections.unmodifiableList(newList)
            return
        }

        val oldList = mList
        // The diff reads oldList and newList captured here, so later changes to mList don't affect
        // a diff already running.
        mConfig.backgroundThreadExecutor.execute {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldList!!.size
                }

                override fun getNewListSize(): Int {
                    return newList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList!![oldItemPosition]
                    val newItem = newList[newItemPosition]

                    return mConfig.diffCallback.areItemsTheSame(oldItem, newItem)
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList!![oldItemPosition]
                    val newItem = newList[newItemPosition]

                    return mConfig.diffCallback.areContentsTheSame(oldItem, newItem)
                }
            })

            // Example: submit A (generation 1), then B (generation 2) before A's diff ends; A's
            // result comes back with runGeneration 1, which no longer matches 2, so it is dropped.
            mMainThreadExecutor.execute {
                if (mMaxScheduledGeneration == runGeneration) {
                    latchList(newList, result)
                }
            }
        }
    }

    private fun latchList(newList: List<T>, diffResult: DiffUtil.DiffResult) {
        diffResult.dispatchUpdatesTo(mUpdateCallback)
        mList = newList
        currentList = Collections.unmodifiableList(newList)
    }
}
