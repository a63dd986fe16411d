/*
 * Holds the items a map adapter shows and replaces them by computing a DiffUtil diff between the
 * old and new lists on the computation scheduler. On the main thread it then swaps in the new list
 * and dispatches the changes to the adapter as a ListUpdateCallback. A new call to updateItems
 * unsubscribes the update still in flight.
 */
package com.branetra.streety.framework.ui.map

import android.content.Context
import android.support.annotation.AnyThread
import android.support.v7.util.DiffUtil
import android.support.v7.util.ListUpdateCallback
import com.google.android.gms.maps.GoogleMap
import com.branetra.streety.framework.ui.recycler.DefaultDiffCallback
import com.branetra.streety.ui.shared.StreetyMapAnnotationFactory
import nz.co.trademe.mapme.MapMeAdapter
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Collections

abstract class BaseMapAdapter<T : Any>(context: Context)
    : MapMeAdapter<GoogleMap>(
        context,
        StreetyMapAnnotationFactory()
) {


    /**
     * Subscription of the latest updateItems call, kept so the next call can cancel it before its
     * diff is applied.
     */
    private var runningUpdate: Subscription? = null

    /**
     * Written on the main thread when an update lands and read as the old list by updateItems,
     * which may run on any thread.
     */
    @Volatile
    var items: List<T> = Collections.emptyList()

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T = items.get(position)

    @AnyThread
    open fun updateItems(
            newItems: List<T>,
            valueComparator: (T, T) -> Boolean = { oldItem, newItem -> oldItem == newItem },
            identityComparator: (T, T) -> Boolean = { oldItem, newItem -> oldItem === newItem}
    ): Subscription {
        // Cancelling first keeps an older diff from landing after this one and being applied to
        // the wrong list.
        runningUpdate?.unsubscribe()

        // Snapshot taken now, so the diff compares against the list as it was when this call
        // began.
        val oldItems = items

        return Observable.fromCallable {
            DiffUtil.calculateDiff(
                    DefaultDiffCallback(
                            oldItems,
                            newItems,
                            valueComparator,
                            identityComparator
                    )
            )
        }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    @Suppress("SuspiciousVarProperty")
                    items = newItems
                    // The list is swapped before dispatching, so callbacks that read items by
                    // position see the new list.
                    result.dispatchUpdatesTo(this as ListUpdateCallback)
                }
                .apply { runningUpdate = this }
    }

}
