package com.branetra.streety.framework.ui.recycler

import android.support.annotation.AnyThread
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.Callable

/**
 * Adapters subclassing this implementation are ensured to work
 * with our DiffUtil integration and we can interface all the logic.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var runningUpdate: Disposable? = null

    /**
     * Volatile because updateItems may be called from any thread and reads this list before the
     * diff starts.
     */
    @Volatile
    var items: List<T> = Collections.emptyList()

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T = items[position]

    /**
     * Update the items displayed by this list.
     * It calculates the position differences between the old and newest list and
     * dispatches the update events to the [RecyclerView].
     * This process is expensive and will run on a computation thread. For this reason
     * if a new update call is made, the running update will be cancelled.
     */
    @AnyThread
    open fun updateItems(newItems: List<T>,
                         valueComparator: ((T, T) -> Boolean) = { old, new -> old == new },
                         identityComparator: ((T, T) -> Boolean) = { old, new -> old === new }): Disposable {

        // Disposing the previous diff keeps a stale result from being applied after a newer one,
        // since its old list no longer matches what the adapter holds.
        runningUpdate?.dispose()

        // The snapshot is taken here so the diff compares against exactly the list that is current
        // at call time, even if items changes later.
        val currentItems = this.items

        val runningDiff = Observable.fromCallable(Callable {
            DiffUtil.calculateDiff(DefaultDiffCallback(currentItems, newItems, valueComparator, identityComparator))
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { diff: DiffUtil.DiffResult ->

                    this.items = newItems
                    // Items must be replaced before dispatching, because the dispatched
                    // notifications make the RecyclerView read getItemCount and bind against the
                    // new list.
                    diff.dispatchUpdatesTo(this)
                }

        // Only the latest update is remembered, so a later call cancels this one and nothing
        // earlier.
        runningUpdate = runningDiff

        return runningDiff
    }
}
