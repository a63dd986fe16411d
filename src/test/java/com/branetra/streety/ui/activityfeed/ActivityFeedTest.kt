/*
 * Robolectric tests of the activity feed's parts, run against in-memory collaborators: the full
 * feed loader over four group providers, the notification provider's reaction to owned cameras and
 * account errors, the video request card's approve, retry and revoke states, the report header's
 * long press, and the lapsed-time label. Shared fixtures are fixed residences and two instants
 * exactly one day apart, plus small builders for jobs, loaded incident instances, shares and
 * cameras. Each test subscribes with a TestObserver, waits with idleUntil on a condition over the
 * emitted values where work is asynchronous, and then asserts on the latest emission. describe
 * flattens feed items to strings so a whole feed can be compared in one assertion.
 */
package com.branetra.streety.ui.activityfeed

import android.app.Application
import android.app.job.JobInfo
import android.content.ComponentName
import android.os.PersistableBundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.branetra.dvr.PlaybackComponentCoordinator
import com.branetra.streety.R
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.account.AccountManager
import com.branetra.streety.api.contract.incident.IncidentInstanceManager
import com.branetra.streety.api.contract.incident.IncidentManager
import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.IncidentRequest
import com.branetra.streety.api.contract.incident.data.IncidentResponseRequest
import com.branetra.streety.api.contract.incident.data.IncidentType
import com.branetra.streety.api.contract.incident.data.Message
import com.branetra.streety.api.contract.incident.data.TimeRange
import com.branetra.streety.api.contract.incident.data.videoresponse.ScratchVideoShare
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.contract.introduction.IntroductionManager
import com.branetra.streety.api.contract.introduction.data.Introduction
import com.branetra.streety.api.contract.introduction.data.IntroductionResponse
import com.branetra.streety.api.contract.introduction.data.IntroductionStatus
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.data.ArloCamerasStatus
import com.branetra.streety.data.CamerasStatus
import com.branetra.streety.data.DvrStatus
import com.branetra.streety.framework.JobSchedulerEvent
import com.branetra.streety.framework.RxNaviAppCompatActivity
import com.branetra.streety.jobs.KEY_STREETY_JOB_TYPE
import com.branetra.streety.ui.activityfeed.dataloading.FeedItemDataLoader
import com.branetra.streety.ui.activityfeed.dataloading.IncidentCreationFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.IncidentFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.IntroductionFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroup
import com.branetra.streety.ui.activityfeed.dataloading.NotificationFeedItemGroupProvider
import com.branetra.streety.ui.activityfeed.model.ActivityFeedListItem
import com.branetra.streety.ui.activityfeed.model.BranetraDisconnectedNotificationItem
import com.branetra.streety.ui.activityfeed.model.CameraSetupNotificationItem
import com.branetra.streety.ui.activityfeed.model.FeedDateItem
import com.branetra.streety.ui.activityfeed.model.IncidentHeaderListItem
import com.branetra.streety.ui.activityfeed.model.IncidentResponseListItem
import com.branetra.streety.ui.activityfeed.model.IntroductionListItem
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem.Interaction
import com.branetra.streety.ui.activityfeed.model.VideoRequestListItem.UiModel.State
import com.branetra.streety.ui.activityfeed.model.VideoRequestReducer
import com.branetra.streety.ui.activityfeed.model.VideoResponseListItem
import com.branetra.streety.ui.activityfeed.platform.adapter.IncidentReporterRootDelegate
import com.branetra.streety.ui.activityfeed.platform.viewholder.LapsedTimeDisplay
import com.branetra.streety.ui.fake
import com.branetra.streety.ui.idleUntil
import com.branetra.streety.ui.UtcZone
import com.branetra.streety.ui.residence
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import java.io.IOException
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs with the plain framework Application, so no app-specific startup happens and every
 * collaborator below is built by hand.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityFeedTest {
    /**
     * A getter, so each access asks Robolectric for the current application rather than holding
     * one captured when the test instance was made.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val me = residence("me")
    private val neighbor = residence("n1")
    /**
     * 18:00 UTC, so may1 (24 hours earlier) falls on a different UTC date and the feed gives each
     * its own date header, 2024-05-02 and 2024-05-01.
     */
    private val may2 = ZonedDateTime.of(2024, 5, 2, 18, 0, 0, 0, ZoneOffset.UTC)
    private val may1 = may2.minusDays(1)

    @get:Rule val utc = UtcZone()

    /**
     * Writes the job type into the given bundle under KEY_STREETY_JOB_TYPE, mutating that bundle
     * in place; the network requirement gives the job a constraint, which JobInfo.Builder.build
     * requires.
     */
    private fun job(id: Int, type: String, extras: PersistableBundle) = JobInfo.Builder(id, ComponentName(app, "Job"))
        .setExtras(extras.apply { putString(KEY_STREETY_JOB_TYPE, type) })
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build()

    /**
     * Wraps the incident in an instance manager that starts already loaded as Success and belongs
     * to the user's own residence; the default manager is a fake with no stubbed calls.
     */
    private fun instance(incident: Incident, manager: IncidentManager = fake()) =
        IncidentInstanceManager.Impl(incident.id, manager, me.residenceId, CompositeDisposable(), LoadStatus.Success(incident))

    /**
     * Every share covers the whole may1 to may2 range.
     */
    private fun share(id: String, camera: String) = ScratchVideoShare(id, camera, TimeRange(may1, may2))

    /**
     * The AccountManager fake answers getOwnedCameras with the given stream and ignores the call's
     * arguments.
     */
    private fun notifications(cameras: Observable<List<BranetraCamera>>) =
        NotificationFeedItemGroupProvider(me.residenceId, fake<AccountManager>("getOwnedCameras" to { _ -> cameras }))

    /**
     * Every camera built here has the id cam-1 and playback disabled; only the whitelist flag
     * varies.
     */
    private fun camera(whitelisted: Boolean) =
        BranetraCamera(me, 1, "Porch", "hw1", "cam-1", playbackEnabled = false, sharedCameraTokens = emptyList(), isWhitelisted = whitelisted)

    /**
     * Date headers are compared by local date, messages by text, introductions by item class and
     * id, video responses by id and divider flag, and all other items by class name only.
     */
    private fun describe(item: ActivityFeedListItem) = when (item) {
        is FeedDateItem -> "date ${item.postedDate.toLocalDate()}"
        is IncidentResponseListItem -> "message ${item.response.message}"
        is IntroductionListItem -> "${item.javaClass.simpleName} ${item.introduction.id}"
        is VideoResponseListItem -> "video ${item.videoResponse.id} divider=${item.showBottomDivider}"
        else -> item.javaClass.simpleName
    }

    /**
     * The feed as ActivityFeedDataLoadingModule assembles it: groups of every provider, most recent
     * first, a date header per day, an incident's messages, pending comments and video responses.
     */
    @Test fun feedGroupsEverythingByDayMostRecentFirst() {
        // Messages are listed out of time order (m2 at +2h, m1 at +1h) and m3 has empty text; the
        // expected feed shows them sorted by time, with m3 absent and the report text first. v2
        // has no shares and is absent, and v3 as the last shown video gets no bottom divider.
        val owned = Incident("i1", me, IncidentType.THEFT_OR_MISSING_ITEM, "bike gone", postedDateTime = may2,
            messageResponses = listOf(Message("m2", neighbor, may2.plusHours(2), "saw him"),
                Message("m1", neighbor, may2.plusHours(1), "oh no"), Message("m3", neighbor, may2.plusHours(3), "")),
            videoResponses = listOf(VideoResponse("v1", may2, neighbor, listOf(share("s1", "c1"))),
                VideoResponse("v2", may2, residence("n2"), emptyList()), VideoResponse("v3", may2, residence("n3"), listOf(share("s3", "c3")))))
        // Posted by the neighbor on may1 with no responses, so its group ends with a reply item
        // instead of a resolve item.
        val invited = Incident("i2", neighbor, IncidentType.OTHER, "loud noise", postedDateTime = may1)
        // Emits a single Success holding both incidents.
        val incidents = fake<IncidentManager>("getManagedIncidents" to { _ ->
            Observable.just(LoadStatus.Success(listOf<IncidentInstanceManager>(instance(owned), instance(invited)))) })
        // Job 7 is a pending reply to i1 and shows inside i1's group as a pending comment; job 8
        // is a pending new report and shows under today's date header.
        val jobs = listOf(
            job(7, "STREETY_JOB_TYPE_INCIDENT_RESPONSE", IncidentResponseRequest("on my way", null, "i1").toPersistableBundle()),
            job(8, "STREETY_JOB_TYPE_INCIDENT_CREATION", IncidentRequest(IncidentType.OTHER, "new", setOf("n1"), null).toPersistableBundle()))
        // One subject seeded with both jobs and a Scheduled event is shared by the incident
        // provider and the creation provider.
        val pendingJobs = BehaviorSubject.createDefault<Pair<List<JobInfo>, JobSchedulerEvent>>(jobs to JobSchedulerEvent.Scheduled(jobs[0]))
        // "welcome" (received, may2 17:00) lands in the May 2 group; "unanswered" (sent,
        // NO_RESPONSE) never appears; "welcomed" (sent, WELCOMED, May 1 19:00) lands in the May 1
        // group.
        val introductions = fake<IntroductionManager>("introductions" to { _ -> Observable.just(listOf(
            Introduction("welcome", neighbor, me, "hi", may2.minusHours(1), null),
            Introduction("unanswered", me, neighbor, "hello", may2.minusHours(2), IntroductionResponse(IntroductionStatus.NO_RESPONSE)),
            Introduction("welcomed", me, residence("n2"), "hey", may1.plusHours(1), IntroductionResponse(IntroductionStatus.WELCOMED)))) })
        val residences = Observable.just(me)

        val loader = FeedItemDataLoader(setOf(
            notifications(Observable.just(emptyList())),
            IntroductionFeedItemGroupProvider(introductions, residences),
            IncidentFeedItemGroupProvider(incidents, residences, Observable.just(CamerasStatus.NoCameras),
                Observable.just(ArloCamerasStatus.NoCameras), DvrStatus.NoDvrService, unusedCoordinator(), pendingJobs),
            IncidentCreationFeedItemGroupProvider(pendingJobs)))
        // Only the last emission is asserted, since the providers may emit partial feeds first.
        val feed = loader.feedItems().test()
        idleUntil("feed") { feed.valueCount() > 0 }

        // Groups run newest first: today's header comes first because the pending creation is
        // dated now. Within May 2 the incident (18:00) precedes the introduction (17:00); within
        // May 1 "welcomed" (19:00) precedes the invited incident (18:00).
        assertEquals(listOf(
            "date ${ZonedDateTime.now().toLocalDate()}", "IncidentCreationItem",
            "date 2024-05-02", "IncidentHeaderListItem", "message bike gone", "message oh no", "message saw him",
            "PendingCommentCreationItem", "IncidentResolveListItem", "video v1 divider=true", "video v3 divider=false",
            "IntroductionReceivedListItem welcome",
            "date 2024-05-01", "IntroductionSentListItem welcomed",
            "IncidentHeaderListItem", "message loud noise", "IncidentReplyListItem"),
            feed.values().last().map(::describe))
    }

    /** The camera prompt and the reconnect notice sit above the feed; other account errors are not hidden. */
    @Test fun notificationsDependOnTheOwnedCameras() {
        // Reads the values without waiting, so the provider must emit exactly one list
        // synchronously.
        fun items(cameras: Observable<List<BranetraCamera>>) = notifications(cameras).items().test().values().single()
        assertEquals(emptyList<NotificationFeedItemGroup>(), items(Observable.just(emptyList())))
        // One whitelisted camera among the owned ones is enough for no prompt; only when none is
        // whitelisted does the setup prompt appear.
        assertEquals(emptyList<NotificationFeedItemGroup>(), items(Observable.just(listOf(camera(true), camera(false)))))
        assertEquals(listOf(NotificationFeedItemGroup(CameraSetupNotificationItem)), items(Observable.just(listOf(camera(false)))))
        // Builds a retrofit HttpException from an error response with an empty body.
        fun http(code: Int) = HttpException(Response.error<Any>(code, ResponseBody.create(null, "")))
        // A 401 becomes the reconnect notice rather than an error.
        assertEquals(listOf(NotificationFeedItemGroup(BranetraDisconnectedNotificationItem)), items(Observable.error(http(401))))
        // A 500 ends the stream with an error; the check follows the first inner exception of any
        // CompositeException, so it passes whether the HttpException arrives bare or wrapped.
        notifications(Observable.error(http(500))).items().test().assertError { error ->
            generateSequence(error) { (it as? CompositeException)?.exceptions?.first() }.any { it is HttpException && it.code() == 500 } }
    }

    /** A neighbor's video request card: offered, approval fails and is retried, then revoked. */
    @Test fun videoRequestCardApprovesRetriesAndRevokes() {
        // Posted by a neighbor with a time range, so the card asks the user for video.
        val incident = Incident("i2", neighbor, IncidentType.THEFT_OR_MISSING_ITEM, "bike gone", TimeRange(may1, may2), may2)
        // Counts createVideoResponse calls: the first returns an IOException, and every later call
        // succeeds.
        var grants = 0
        val manager = fake<IncidentManager>(
            "createVideoResponse" to { args ->
                assertEquals(listOf("cam-1"), args[1])
                if (grants++ == 0) Single.error<VideoResponse>(IOException("offline"))
                else Single.just(VideoResponse("v1", may2, me, listOf(share("s1", "cam-1"))))
            },
            "removeAllSharedVideo" to { _ -> Completable.complete() })
        val reducer = VideoRequestReducer(unusedCoordinator(), CamerasStatus.HasCameras(listOf(camera(true), camera(false))),
            DvrStatus.NoDvrService, ArloCamerasStatus.NoCameras, me.residenceId, instance(incident, manager))
        val models = reducer.modelUpdates().test()
        idleUntil("first model") { models.valueCount() > 0 }
        // Two cameras are supplied, but the card shows one thumbnail.
        assertEquals(1, models.values().last().thumbnails.size)

        // Sends the interaction through the reducer's invoke operator, then waits until the latest
        // model reaches the expected state.
        fun step(interaction: Interaction, until: State) {
            reducer(interaction)
            idleUntil("$until") { models.values().last().state == until }
        }
        step(Interaction.APPROVE, State.APPROVING_FAILURE)
        step(Interaction.RETRY, State.APPROVED)
        assertEquals(1, models.values().last().approvalCount)
        step(Interaction.REVOKE, State.AVAILABLE)
        // The fold drops consecutive repeats, for example A, A, B becomes A, B, so only the order
        // of transitions is checked and not how many models repeat each state.
        assertEquals(listOf(State.AVAILABLE, State.APPROVING, State.APPROVING_FAILURE, State.APPROVING, State.APPROVED,
            State.REVOKING, State.AVAILABLE), models.values().map { it.state }.fold(listOf<State>()) { acc, s -> if (acc.lastOrNull() == s) acc else acc + s })
        // The failed approval surfaces as a state, never as an error on the stream.
        models.assertNoErrors()
    }

    /** A second tap on retry while the first retry still runs is ignored; the card still shows the result. */
    @Test fun aSecondRetryWhileTheFirstRunsIsIgnored() {
        val incident = Incident("i2", neighbor, IncidentType.THEFT_OR_MISSING_ITEM, "bike gone", TimeRange(may1, may2), may2)
        // Stays pending until onSuccess, so the first retry is still in flight when the second one
        // is sent.
        val retried = SingleSubject.create<VideoResponse>()
        var grants = 0
        // First call fails; every later call returns the pending subject.
        val manager = fake<IncidentManager>("createVideoResponse" to { _ ->
            if (grants++ == 0) Single.error<VideoResponse>(IOException("offline")) else retried })
        val reducer = VideoRequestReducer(unusedCoordinator(), CamerasStatus.HasCameras(listOf(camera(true))),
            DvrStatus.NoDvrService, ArloCamerasStatus.NoCameras, me.residenceId, instance(incident, manager))
        val models = reducer.modelUpdates().test()
        reducer(Interaction.APPROVE)
        idleUntil("failure") { models.values().last().state == State.APPROVING_FAILURE }

        reducer(Interaction.RETRY)
        reducer(Interaction.RETRY)
        // Checked right after both taps with no wait: the card is still approving.
        assertEquals(State.APPROVING, models.values().last().state)
        retried.onSuccess(VideoResponse("v1", may2, me, listOf(share("s1", "cam-1"))))
        idleUntil("approved") { models.values().last().state == State.APPROVED }
        // One failed approval plus one retry; the second retry made no call.
        assertEquals(2, grants)
    }

    /** A long press on a report's header hands the report and the header to the feed's menu. */
    @Test fun reportHeaderOpensTheReportMenu() {
        // A report owned by the user, posted at the ticker's time.
        val item = IncidentHeaderListItem(instance(Incident("i1", me, IncidentType.OTHER, "loud noise", postedDateTime = may2)))
        val delegate = IncidentReporterRootDelegate(Observable.just(may2), object : RxNaviAppCompatActivity() {}, fake())
        // The AppTheme wrapper lets themed attributes in the layout resolve during inflation.
        val view = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(delegate.layoutId, null)
        delegate.bindView(delegate.createViewHolder(view), item)
        // Subscribed after binding; exactly one pair is expected below.
        val menuClicks = delegate.menuClicks.test()

        val header = view.findViewById<View>(R.id.feed_item_header)
        header.performLongClick()
        assertEquals(listOf(item to header), menuClicks.values())
    }

    /** The "time ago" label of feed cards follows the feed's ticker. */
    @Test fun lapsedTimeFollowsTheTicker() {
        // The display is handed the container, not the label, and finds the label by this id.
        val label = TextView(app).apply { id = R.id.lapsed_time }
        // Starts 30 seconds after the reference time, which renders as "now".
        val ticker = BehaviorSubject.createDefault(may2.plusSeconds(30))
        val display = LapsedTimeDisplay.DefaultImpl(FrameLayout(app).apply { addView(label) }, ticker)
        // The returned disposable controls whether later ticks still update the label.
        val sub = display.setReferenceTime(may2)
        assertEquals(app.getString(R.string.time_elapsed_now), label.text.toString())
        ticker.onNext(may2.plusMinutes(5))
        // Five minutes after the reference renders with the minutes string and 5.
        assertEquals(app.getString(R.string.time_elapsed_minutes, 5L), label.text.toString())
        ticker.onNext(may2.plusHours(3))
        // Three hours renders with the hours string and 3.
        assertEquals(app.getString(R.string.time_elapsed_hours, 3L), label.text.toString())
        sub.dispose()
        // After disposal a tick two days later leaves the three-hour text in place.
        ticker.onNext(may2.plusDays(2))
        assertEquals(app.getString(R.string.time_elapsed_hours, 3L), label.text.toString())
    }

    /** Stands in for the DVR coordinator, which only cameras with playback would reach. */
    private fun unusedCoordinator(): PlaybackComponentCoordinator {
        // Reads the static theUnsafe field reflectively, then calls allocateInstance, which makes
        // an object without running any constructor, so all its fields hold default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, PlaybackComponentCoordinator::class.java) as PlaybackComponentCoordinator
    }
}
