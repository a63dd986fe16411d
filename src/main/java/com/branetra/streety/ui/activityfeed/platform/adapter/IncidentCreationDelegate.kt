/*
 * Binds feed rows for posts that a scheduled job is still creating. Each bind resets the holder's
 * subscriptions, shows an indeterminate "creating" state and links the cancel button to cancelling
 * the job with the item's id. While that job is still pending, an elapsed-time ticker switches the
 * row to a failed state with a visible cancel button once 300 seconds have passed since the
 * scheduled time. Subscriptions are kept per holder, so rebinding a recycled holder drops the
 * earlier item's work, and dispose clears them all.
 */
package com.branetra.streety.ui.activityfeed.platform.adapter

import android.app.job.JobScheduler
import android.view.View
import com.branetra.streety.R
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.api.extension.rx.compositeSubFromMap
import com.branetra.streety.data.FieldComparator
import com.branetra.streety.extensions.getString
import com.branetra.streety.framework.JobSchedulerCompat
import com.branetra.streety.framework.scheduledTime
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.ui.activityfeed.injection.ElapsedTimeTicker
import com.branetra.streety.ui.activityfeed.model.IncidentCreationItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.IncidentCreationHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class IncidentCreationDelegate @Inject constructor(
        val jobScheduler: JobScheduler,
        @ElapsedTimeTicker val timeTicker: Observable<ZonedDateTime>
) : DelegateListAdapter.ViewHolderDelegate<IncidentCreationItem, IncidentCreationHolder>,
        Disposable
{
    // <editor-fold desc="adapter delegate api">
    override val layoutId = R.layout.feed_item_incident_creation
    override val dataType = IncidentCreationItem::class.java
    // Items are matched by id for both identity and content.
    override val valueComparator = FieldComparator<IncidentCreationItem> { it.id }
    override val identityComparator = valueComparator

    // Holds one composite per holder, reused across binds of that holder.
    private val holderSubs = mutableMapOf<IncidentCreationHolder, CompositeDisposable>()

    // Clearing rather than disposing the composites, then emptying the map, leaves the delegate
    // able to bind again later.
    override fun dispose() {
        holderSubs.values.forEach { it.clear() }
        holderSubs.clear()
    }

    override fun createViewHolder(itemView: View): IncidentCreationHolder {
        return IncidentCreationHolder(itemView)
    }

    override fun bindView(holder: IncidentCreationHolder, item: IncidentCreationItem) {
        // Hook up subscriptions
        val holderSub = holder.compositeSubFromMap(holderSubs)
        // This drops the cancel-click and timeout subscriptions left from the previous item on a
        // recycled holder. Without it, the old timeout could mark this row as failed, or a click
        // could cancel the wrong job.
        holderSub.clear()

        Timber.i("Binding list item for incident creation job: ${item.id}")
        // The row is reset to the in-progress look because a recycled holder may still show the
        // error state.
        holder.hideCancelButton()
        holder.showProgressBar()
        holder.setProgressIndeterminate()
        holder.setMessage(holder.getString(R.string.creating_your_post))

        holder.cancelClicks().subscribe(
                {
                    // The item id doubles as the job id.
                    jobScheduler.cancel(item.id)
                },
                ThrowingTimberError, UnexpectedComplete()
        ).addTo(holderSub)

        // This job hasn't finished creating resources and may need cancelling if this takes too long
        // check to see if the job hasn't been canceled yet
        JobSchedulerCompat.getPendingJob(jobScheduler, item.id)?.let { job ->
            timeTicker
                    .map { currentTime ->
                        val currentTimeS = currentTime.toEpochSecond()
                        // expires 300 seconds after the scheduled time
                        val expireTime = job.scheduledTime + 300
                        // For example, with a scheduled time of 1000 the expire time is 1300, so
                        // ticks at 1300 give false and a tick at 1301 gives true. takeUntil then
                        // ends the stream, and ignoreElements turns that end into completion. No
                        // timer is set up when the job is no longer pending.
                        val result = (currentTimeS > expireTime)
                        Timber.i("currentTime: $currentTimeS, expireTime: $expireTime, result: $result")
                        result
                    }
                    .takeUntil { it }
                    .ignoreElements()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // This runs only on completion, which happens once the expire time has
                        // been passed.
                        Timber.i("Showing error state on job: ${item.id}")
                        holder.showCancelButton()
                        holder.setMessage(holder.getString(R.string.failed_to_create_post))
                    }.addTo(holderSub)
        }
    }

    // This always returns false, even after dispose, because bindView keeps filling the map
    // afterwards.
    override fun isDisposed() = false
    // </editor-fold>
}
