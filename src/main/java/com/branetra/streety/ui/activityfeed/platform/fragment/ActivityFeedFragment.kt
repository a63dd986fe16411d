/*
 * Shows a scrolling feed of incidents, responses, introductions and notices, and turns the feed's
 * click streams into dialogs, background jobs, network calls and new screens. Dagger fills the
 * fields in onAttach, which then subscribes the reply, welcome, guest access and menu click
 * streams. onViewCreated wires the swipe layout, list and add button, and onStart subscribes the
 * feed loader, whose lists pass through showActivityFeed into the adapter and then the empty state
 * check. Pull-to-refresh and external refresh requests both run onRefresh, which reloads incidents
 * and invalidates the introduction and account managers. The introduction reply and app sharing
 * flows share one progressDialog field.
 */
package com.branetra.streety.ui.activityfeed.platform.fragment

import android.content.Context
import android.os.Bundle
import android.support.annotation.MenuRes
import android.support.annotation.StringRes
import android.support.design.widget.FloatingActionButton
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PopupMenu
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.jakewharton.rxbinding2.support.v7.widget.itemClicks
import com.branetra.api.injection.UserId
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.R
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.IncidentResponseRequest
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.StreetyEvent
import com.branetra.streety.extensions.shareApp
import com.branetra.streety.framework.RxNaviSupportFragment
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.framework.ui.recycler.DelegateListAdapter
import com.branetra.streety.jobs.IncidentResponseJob
import com.branetra.streety.jobs.VideoCompressionJob
import com.branetra.streety.ui.ExternallyRefreshable
import com.branetra.streety.ui.activityfeed.model.ActivityFeedClick
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.CameraSetupNotificationItem
import com.branetra.streety.ui.activityfeed.model.IncidentHeaderListItem
import com.branetra.streety.ui.activityfeed.model.IncidentResponseListItem
import com.branetra.streety.ui.activityfeed.model.IntroductionReceivedListItem
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem
import com.branetra.streety.ui.activityfeed.model.BranetraDisconnectedNotificationItem
import com.branetra.streety.ui.createincident.platform.CreateIncidentActivity
import com.branetra.streety.ui.shared.dialog.CommentDialog
import com.branetra.streety.ui.shared.dialog.ProgressDialog
import com.branetra.streety.ui.videopreview.VideoResponseCameraPreviewActivity
import com.branetra.streety.util.StreetySharer

import dagger.android.support.AndroidSupportInjection

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Provider

import org.threeten.bp.LocalDateTime

import timber.log.Timber

/**
 * Acts as its own swipe refresh listener, and through ExternallyRefreshable outside code can start
 * the same refresh with the spinner already showing.
 */
class ActivityFeedFragment : RxNaviSupportFragment(), ExternallyRefreshable, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var adapter: DelegateListAdapter

    @Inject
    lateinit var feedItemDataLoader: Provider<Observable<List<ActivityFeedListItem>>>

    @Inject
    lateinit var incidentResponseScheduler: IncidentResponseJob.Scheduler

    @Inject
    lateinit var incidentManager: IncidentManager

    @Inject
    lateinit var videoCompressionJobScheduler: VideoCompressionJob.Scheduler

    @Inject
    lateinit var introductionManager: IntroductionManager

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var streetySharer: StreetySharer

    @Inject
    lateinit var incidentReplyClicks: Observable<ActivityFeedClick.Reply>

    @Inject
    lateinit var welcomeClicks: Observable<IntroductionReceivedListItem.Click>

    @Inject
    lateinit var guestAccessClicks: Observable<VideoResponseListItem.Click>

    @Inject
    lateinit var listItemMenuClicks: Observable<Pair<ActivityFeedListItem, View>>

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    @field:UserId
    lateinit var userId: String

    @Inject
    lateinit var playbackComponentCoordinator: PlaybackComponentCoordinator

    /**
     * Holds only the dialog shown last; showProgress hides the previous one before replacing it,
     * and dismissProgress hides it without clearing the field.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before the click streams are set up, because
        // those streams and their handlers read the injected fields.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        setupFeedItemClickStreams()
    }

    private fun setupFeedItemClickStreams() {
        // With no host activity, none of the click streams is subscribed for this attach.
        if (activity == null) {
            return
        }

        // throttleFirst lets only the first reply click in each 200 ms window through, so a quick
        // double tap opens one comment dialog, not two.
        incidentReplyClicks
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { item ->
                    val dialog = CommentDialog.newInstance(allowFileSelection = true)
                    // The dialog is added to the child fragment manager under COMMENT_FRAG, so it
                    // belongs to this fragment.
                    dialog.show(childFragmentManager, COMMENT_FRAG)

                    // take(1) ends each dialog's stream after its first event, and a Cancel is
                    // dropped, so cancelling emits nothing and schedules no job.
                    dialog.events
                            .take(1)
                            .filter { it != CommentDialog.Event.Cancel }
                            .map { event -> (item.instanceManager to event) }
                }
                .subscribe({ (manager, event) ->
                    when (event) {
                        is CommentDialog.Event.Send -> {
                            // A text-only reply goes straight to the response job scheduler with
                            // no file attached.
                            val request = IncidentResponseRequest(
                                    comment = event.comment,
                                    file = null,
                                    incidentId = manager.entityId
                            )
                            incidentResponseScheduler.schedule(request, false)
                        }
                        is CommentDialog.Event.SendFile -> {
                            val request = IncidentResponseRequest(
                                    comment = event.comment,
                                    file = event.file,
                                    incidentId = manager.entityId
                            )
                            // A reply with an attachment is routed through video compression
                            // first, passing along the dialog's wait-for-wifi choice.
                            videoCompressionJobScheduler.scheduleForIncidentResponse(request, event.waitForWifi)
                        }
                        // Cancel was filtered out above.
                        CommentDialog.Event.Cancel -> {}
                    }
                }, ThrowingTimberError, UnexpectedComplete())
                .addTo(viewCreatedSubscriptions)

        welcomeClicks
                .flatMap {
                    // Each welcome click sends one reply for that introduction on the io thread.
                    // doOnSubscribe shows progress, and doOnEach hides it on every signal: next,
                    // error or completion.
                    introductionManager
                            .respond(it.item.introduction.id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { introduction ->
                                val event = StreetyEvent.AcceptedIntroduction(
                                        mapOf(
                                                StreetyEvent.AcceptedIntroduction.IntroductionProperty.SENDER_ID to introduction.postingUserResidence.userId,
                                                StreetyEvent.AcceptedIntroduction.IntroductionProperty.DATE_SENT to LocalDateTime.now()
                                        )
                                )
                                // Records the accepted introduction with the sender's user id and
                                // the local time of acceptance.
                                analyticsManager.trackEvent(event)
                            }
                            .doOnSubscribe { showProgress(R.string.sending_message) }
                            .doOnEach { dismissProgress() }
                            .doOnError { error ->
                                Timber.e(error, "Error sending introduction")
                                // A failed reply shows the failure toast and is then replaced by
                                // an empty stream, so one failure does not end the welcome click
                                // subscription.
                                onIntroductionResponseFailed()
                            }
                            .onErrorResumeNext(Observable.empty())
                }
                .subscribe({ onIntroductionResponseSuccess() }, { error ->
                    Timber.e(error, "Error sending introduction")
                    // An error from a single response is handled inside flatMap, so only an error
                    // from the click stream itself reaches this handler.
                    onIntroductionResponseFailed()
                })
                .addTo(viewCreatedSubscriptions)

        // The first value from the clicked item's instance manager is paired with that item. The
        // response's value and the item's video response then open the camera preview screen.
        guestAccessClicks
                .flatMap { (item) ->
                    item.instanceManager
                            .updates()
                            .take(1)
                            .map { it to item }
                }
                .subscribe({ (incidentResponse, videoResponse) ->
                    startActivity(VideoResponseCameraPreviewActivity.intent(
                            context!!,
                            incidentResponse.value!!,
                            videoResponse.videoResponse
                    ))
                }, TimberError)
                .addTo(viewCreatedSubscriptions)

        // Items with no menu entries map to Observable.never, so the click shows no popup and
        // sends nothing downstream. For other items, the popup's item clicks are paired with the
        // list item and logged with the entry's title.
        listItemMenuClicks
                .flatMap{ (item, view) ->
                    var result: Observable<Pair<MenuItem, ActivityFeedListItem>> = Observable.never()

                    val items = menuItems(item)

                    if(items.isNotEmpty()) {
                        result = popupMenu(view, *items)
                                .itemClicks()
                                .map { it to item }
                    }

                    result
                }.subscribe{ (item, listItem) ->
                    Timber.i("Option: \"${item.title}\" for Item: $listItem")
                }
                .addTo(viewCreatedSubscriptions)
    }

    /**
     * Returns menu resource ids in the order they will be inflated. An incident header gives four
     * entries. A response whose author id equals userId gives delete only, a response by anyone
     * else gives delete then edit, and any other item gives an empty array.
     */
    private fun menuItems(item: ActivityFeedListItem) : IntArray {
        return when (item) {
            is IncidentHeaderListItem -> intArrayOf(
                    R.menu.post_followup_message,
                    R.menu.add_remove_people,
                    R.menu.edit_message,
                    R.menu.delete_message
            )

            is IncidentResponseListItem -> {
                val incidentResponse = item.instanceManager.value().value!!

                val userResidenceId = incidentResponse.userResidence.userId

                if (userResidenceId == userId) {
                    intArrayOf(
                            R.menu.delete_message
                    )
                } else {
                    intArrayOf(
                            R.menu.delete_message,
                            R.menu.edit_message
                    )
                }
            }
            else -> intArrayOf()
        }
    }

    /**
     * Builds a popup anchored at the end of the given view, inflates every menu resource into one
     * menu, and calls show before returning, so callers receive a menu that is already on screen
     * and can read its clicks.
     */
    private fun popupMenu(view: View, @MenuRes vararg menuItems: Int): PopupMenu {
        return PopupMenu(
                view.context,
                view,
                Gravity.END,
                0,
                R.style.AppTheme_Widget_PopupMenu_Overflow
        ).apply {
            menuItems.forEach {
                inflate(it)
            }

            // Show the delete entry in red
            menu.findItem(R.id.delete_message)?.let { menuItem ->
                val title = menuItem.title
                val spannable = SpannableString(title)
                // The colour span runs from 0 to the title's length, so the whole label turns red;
                // no span flags are set.
                spannable.setSpan( ForegroundColorSpan( ContextCompat.getColor(view.context, R.color.dialog_ring_red)), 0, spannable.length, 0)
                menuItem.title = spannable
            }

            show()
        }
    }

    /**
     * Hiding the old dialog first means a second call replaces the first dialog rather than
     * stacking a new one on top.
     */
    fun showProgress(@StringRes message: Int) {
        progressDialog?.hideDialog()

        progressDialog = ProgressDialog.newInstance(message).apply {
            showDialog(childFragmentManager)
        }
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    fun dismissProgress() {
        progressDialog?.hideDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.swipe_recycler_fab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment handles pull gestures itself, and they lead to onRefresh.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {

            // The spinner colours come from an integer array resource, spread into the vararg
            // parameter.
            setColorSchemeColors(*this@ActivityFeedFragment.resources.getIntArray(R.array.pull_refresh_colors))
        }

        view.findViewById<RecyclerView>(R.id.recycler).apply {
            // this@ is needed here because, inside apply, adapter would refer to the
            // RecyclerView's own property.
            adapter = this@ActivityFeedFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }

        // The floating button opens the incident creation screen.
        view.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { onNewIncidentClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Loading runs on the io thread and each list arrives on the main thread. On an error, a
        // toast is shown and then an empty list is passed on, so the empty state appears. A
        // completion goes to UnexpectedComplete. The subscription is kept with startSubscriptions.
        feedItemDataLoader.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ events -> showActivityFeed(events) }, { error ->
                    Timber.e(error, "failed to list the activity feed items")
                    showActivityFeedLoadError()
                    showActivityFeed(listOf())
                }, UnexpectedComplete())
                .addTo(startSubscriptions)
    }

    private fun onNewIncidentClicked() {
        context?.let {
            // The activity starts with CREATE_INCIDENT_REQUEST_ID as its request code, and nothing
            // happens when there is no context.
            startActivityForResult(CreateIncidentActivity.intent(it), CREATE_INCIDENT_REQUEST_ID)
        }
    }

    override fun onRefresh() {
        // The incident reload runs on the io thread. Both of its handlers turn the spinner off on
        // the main thread, so it stops whichever way the reload ends.
        incidentManager.refreshManagedIncidents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false

                        }, {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
                }
                )
                .addTo(startSubscriptions)

        // Invalidation is a separate step on the io thread, independent of the incident reload;
        // its handlers only log the outcome.
        Completable.fromAction {
            introductionManager.invalidate()
            accountManager.invalidate()
        }
                .subscribeOn(Schedulers.io())
                .subscribe({ Timber.i("refresh invalidation's sent") }, TimberError)
                .addTo(startSubscriptions)
    }

    private fun showActivityFeed(events: List<ActivityFeedListItem>) {
        // The spinner is cleared for every list delivered, including the empty list sent after a
        // load error.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

        // The adapter is updated before the empty state is chosen, so a lone notice still appears
        // in the list.
        adapter.updateItems(events)

        // A feed holding only a setup or disconnect notice still counts as empty
        if (events.isNotEmpty() && events.size == 1 && (events[0] == CameraSetupNotificationItem || events[0] == BranetraDisconnectedNotificationItem)) {
            // The entries counted as a lone notice are CameraSetupNotificationItem and
            // BranetraDisconnectedNotificationItem, compared by equality. The adapter still shows
            // that single item above the empty state.
            showEmptyState()
        } else if (events.isNotEmpty()) {
            // Any non-empty feed other than a lone notice hides all three empty state views.
            view!!.findViewById<TextView>(R.id.empty_title).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.empty_text).visibility = View.GONE
            view!!.findViewById<Button>(R.id.empty_invite).visibility = View.GONE
            Timber.i("Updating adapter list")
        } else if (events.isEmpty()){
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        view!!.findViewById<TextView>(R.id.empty_title).visibility = View.VISIBLE

        // The invite button shares the app, passing showProgress and dismissProgress as its
        // callbacks. Any subscription it returns is kept with the view subscriptions.
        view!!.findViewById<Button>(R.id.empty_invite).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                activity?.shareApp(streetySharer, {
                    showProgress(it)
                }, {
                    dismissProgress()
                })?.addTo(viewCreatedSubscriptions)
            }
        }

        view!!.findViewById<TextView>(R.id.empty_text).apply {
            visibility = View.VISIBLE
            // The same text is used for a truly empty feed and for a feed holding only a notice.
            setText(R.string.no_incidents)
        }
    }

    private fun showActivityFeedLoadError() {
        // Shown on the activity when the feed fails to load.
        Toast.makeText(activity, R.string.activity_feed_load_error, Toast.LENGTH_LONG).show()
    }

    @Suppress("unused")
    private fun onResolveSuccess() {
        Toast.makeText(activity, "resolved incident", Toast.LENGTH_LONG).show()
        // Reruns the refresh so the feed picks up the resolved incident.
        onRefresh()
    }

    @Suppress("unused")
    private fun onResolveFailure() {
        Toast.makeText(activity, "resolve incident failed", Toast.LENGTH_LONG).show()
    }

    private fun onIntroductionResponseSuccess() {
        Toast.makeText(context, "introduction response success", Toast.LENGTH_LONG).show()
        // A successful reply triggers a full refresh, which reloads incidents and invalidates the
        // introduction and account data.
        onRefresh()
    }

    private fun onIntroductionResponseFailed() {
        Toast.makeText(context, "introduction response failed", Toast.LENGTH_LONG).show()
    }

    override fun onExternalRefreshRequested() {
        // The spinner is set by hand because setting the refreshing state from code does not call
        // the refresh listener. The list is then scrolled back to the top.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        onRefresh()
        view!!.findViewById<RecyclerView>(R.id.recycler).smoothScrollToPosition(0)
    }

    companion object {
        /**
         * Tag under which the comment dialog is added to the child fragment manager.
         */
        private const val COMMENT_FRAG = "ActivityFeedFrag_CommentFrag"
        /**
         * Request code passed when opening the incident creation screen.
         */
        private const val CREATE_INCIDENT_REQUEST_ID = 100
    }
}
