/*
 * Shows a feed row for a comment being created by a scheduled job whose job id is the item's id.
 * Each bind resets the row to an in-progress state and lets the cancel button cancel that job. If
 * the job is still pending, it watches a clock ticker until the job is more than 300 seconds past
 * its scheduled time, then shows a failure message and the cancel button. Subscriptions are kept
 * per holder in a map, cleared on every rebind and all disposed, with the map emptied, by dispose.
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
import com.branetra.streety.ui.activityfeed.model.PendingCommentCreationItem
import com.branetra.streety.ui.activityfeed.platform.viewholder.CommentCreationHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.threeten.bp.ZonedDateTime

import timber.log.Timber

class CommentCreationDelegate
@Inject constructor(
        val jobScheduler: JobScheduler,
        @ElapsedTimeTicker
        val timeTicker: Observable<ZonedDateTime>
) : DelegateListAdapter.ViewHolderDelegate<PendingCommentCreationItem, CommentCreationHolder>,
        Disposable {

    override val layoutId: Int = R.layout.feed_item_comment_creation
    override val dataType: Class<PendingCommentCreationItem> = PendingCommentCreationItem::class.java
    override val valueComparator = FieldComparator<PendingCommentCreationItem>(PendingCommentCreationItem::id)
    // Identity reuses the value comparator, so both checks judge items by the same rule.
    override val identityComparator = valueComparator

    // One composite per holder; since holders are recycled, an entry outlives a single bind and is
    // only removed by dispose.
    private val holderSubs = mutableMapOf<CommentCreationHolder, CompositeDisposable>()

    override fun isDisposed() = false
    override fun dispose() {
        holderSubs.values.forEach(CompositeDisposable::dispose)
        holderSubs.clear()
    }

    override fun createViewHolder(itemView: View) = CommentCreationHolder(itemView)

    @Suppress("RedundantLambdaArrow")
    override fun bindView(holder: CommentCreationHolder, item: PendingCommentCreationItem) {

        val holderSub = holder.compositeSubFromMap(holderSubs)
        // Clearing drops subscriptions from whatever item this recycled holder showed before, so
        // an old ticker cannot switch the new row into its error state.
        holderSub.clear()

        Timber.i("Binding list item for comment creation job")
        // The holder may still show an earlier error state, so every view piece is reset before
        // the new item is shown.
        holder.hideCancelButton()
        holder.showProgressBar()
        holder.setProgressIndeterminate()
        holder.setMessage(holder.getString(R.string.adding_your_comment))

        // The item id doubles as the job id, so cancelling targets this comment's job.
        holder.cancelClicks().subscribe(
                { jobScheduler.cancel(item.id) },
                ThrowingTimberError,
                UnexpectedComplete()
        ).addTo(holderSub)

        val pendingJob = JobSchedulerCompat.getPendingJob(jobScheduler, item.id)
        // With no pending job found, no ticker is started and the row stays in its in-progress
        // state.
        if (pendingJob != null) {
            timeTicker
                    .map {
                        // Example: a job scheduled at epoch second 1000 expires at 1300; a tick at
                        // 1300 yields false, a tick at 1301 yields true.
                        val currentTime = it.toEpochSecond()
                        // A job still pending 300 seconds after its scheduled time is treated as failed
                        val expireTime = pendingJob.scheduledTime + 300
                        (currentTime > expireTime).let {
                            Timber.i("currentTime: $currentTime, expireTime: $expireTime, result: $it")
                            it
                        }
                    }
                    .takeUntil { time -> time }
                    .ignoreElements()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        Timber.i("Showing error state on job: ${item.id}")
                        holder.showCancelButton()
                        holder.setMessage(holder.getString(R.string.failed_to_create_response))
                    }
                    .addTo(holderSub)
        }
    }

}
