/*
 * Tracks whether one camera's video is shared for one incident. UI interactions arrive through
 * invoke, and grant and revoke requests go out through the injected transformers. The request
 * results come back as further interactions. All of these meet in interactionSubject, where one
 * scan folds them into a UiModel that uiModelSubject replays to subscribers of modelUpdates. The
 * scan also starts the requests, so GRANT or REVOKE both emits an in-flight state and sends the
 * call. All subscriptions live in compositeSub, and once it is disposed, invoke and modelUpdates
 * refuse to run.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.contract.incident.data.Incident
import com.branetra.streety.api.contract.incident.data.videoresponse.VideoResponse
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItem.Interaction
import com.branetra.streety.ui.videopreview.adapter.VideoApprovalPreviewItem.UiModel
import com.branetra.streety.ui.videopreview.transformers.GrantVideoAccessTransformer
import com.branetra.streety.ui.videopreview.transformers.RevokeVideoAccessTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.Instant
import timber.log.Timber

const val RETRY_TIMEOUT = 10L

class CameraApprovalItemReducer(
    val incident: Incident,
    val videoResponse: VideoResponse,
    val streetyCameraId: String,
    grantVideoAccessTransformer: ObservableTransformer<GrantVideoAccessTransformer.Request, GrantVideoAccessTransformer.Status>,
    revokeVideoAccessTransformer: ObservableTransformer<RevokeVideoAccessTransformer.Request, RevokeVideoAccessTransformer.Status>
) : Reducer<Interaction, UiModel>, CompositeSubHost by CompositeSubHost.Impl()  {

    /**
     * Idle(true) when the response already has a share for this camera id, otherwise Idle(false);
     * the scan below is seeded with the same value.
     */
    private val initialUiState =
        UiModel.Idle(videoResponse.getVideoShare(streetyCameraId) != null)

    /**
     * Carries both UI interactions and request results, so the single scan sees them in arrival
     * order.
     */
    private val interactionSubject = PublishSubject.create<Interactions>()
    /**
     * A late subscriber to modelUpdates immediately receives the latest state, or the initial one
     * before any interaction.
     */
    private val uiModelSubject = BehaviorSubject.createDefault<UiModel>(initialUiState)
    /**
     * Each Unit on this or the revoke subject starts one request for this incident and camera;
     * both are fed from inside the scan.
     */
    private val grantRequestSubject = PublishSubject.create<Unit>()
    private val revokeRequestSubject = PublishSubject.create<Unit>()

    /**
     * Set from a successful grant and cleared on a successful revoke.
     */
    private var latestVideoShareId: String? = videoResponse.videoShares.find { it.streetyCameraId == streetyCameraId }?.shareId

    init {
        // InFlight statuses are dropped because the scan already moved to an in-flight state when
        // it sent the request. Only Success and Failed become interactions, and any other status
        // throws into ThrowingTimberError.
        grantRequestSubject
            .map {
                GrantVideoAccessTransformer.Request(
                    incident.id,
                    streetyCameraId
                )
            }
            .compose(grantVideoAccessTransformer)
            .filter { it !is GrantVideoAccessTransformer.Status.InFlight }
            .map {
                when (it) {
                    is GrantVideoAccessTransformer.Status.Success -> {
                        latestVideoShareId = it.videoShareId
                        return@map Interactions.GrantSuccess
                    }
                    is GrantVideoAccessTransformer.Status.Failed -> Interactions.GrantFail
                    else -> throw IllegalArgumentException("Unhandled type $it")
                }
            }
            .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // Mirrors the grant pipeline, clearing latestVideoShareId instead of setting it on
        // success.
        revokeRequestSubject
            .map {
                RevokeVideoAccessTransformer.Request(
                    incident.id,
                    streetyCameraId
                )
            }
            .compose(revokeVideoAccessTransformer)
            .filter { it !is RevokeVideoAccessTransformer.Status.InFlight }
            .map {
                when (it) {
                    RevokeVideoAccessTransformer.Status.Success -> {
                        latestVideoShareId = null
                        return@map Interactions.RevokeSuccess
                    }
                    is RevokeVideoAccessTransformer.Status.Failed -> Interactions.RevokeFail
                    else -> throw IllegalArgumentException("Unhandled type $it")
                }
            }
            .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // With a seed, scan emits the initial state first, then one state per interaction.
        interactionSubject
            .doOnNext { Timber.i("camera approval reducer pre scan: $it") }
            .scan(initialUiState) { state: UiModel, interactions: Interactions ->
                when (interactions) {
                    is Interactions.UiInteraction -> {
                        when (interactions.interaction) {
                            Interaction.GRANT -> {
                                grantRequestSubject.onNext(Unit)
                                UiModel.InFlight.StreetyGranting
                            }
                            Interaction.REVOKE -> {
                                revokeRequestSubject.onNext(Unit)
                                UiModel.InFlight.StreetyRevoking
                            }
                            // RETRY is only valid from a failed state: it re-sends the request
                            // that failed, and from any other state it throws inside the scan.
                            Interaction.RETRY -> {
                                when (state) {
                                    is UiModel.Failed.StreetyGrantFail -> {
                                        grantRequestSubject.onNext(Unit)
                                        UiModel.InFlight.StreetyGranting
                                    }
                                    is UiModel.Failed.StreetyRevokeFail -> {
                                        revokeRequestSubject.onNext(Unit)
                                        UiModel.InFlight.StreetyRevoking
                                    }
                                    else -> throw IllegalArgumentException("Unhandled type: $state")
                                }
                            }
                            // Returns to the idle state from before the failed attempt: a failed
                            // grant means nothing is shared, and a failed revoke means the share
                            // is still in place.
                            Interaction.IGNORE_RETRY -> {
                                when (state) {
                                    is UiModel.Failed.StreetyGrantFail -> {
                                        UiModel.Idle(
                                            false
                                        )
                                    }
                                    is UiModel.Failed.StreetyRevokeFail -> {
                                        UiModel.Idle(
                                            true
                                        )
                                    }
                                    else -> throw IllegalArgumentException("Unhandled type: $state")
                                }
                            }
                        }
                    }
                    is Interactions.GrantSuccess -> {
                        UiModel.Idle(true)
                    }
                    is Interactions.GrantFail -> {
                        // A failure carries a deadline ten seconds ahead; e.g. a grant failing at
                        // 12:00:00 yields StreetyGrantFail with expiration 12:00:10.
                        val expiration = Instant.now().plusSeconds(10)
                        UiModel.Failed.StreetyGrantFail(expiration)
                    }
                    is Interactions.RevokeSuccess -> {
                        UiModel.Idle(false)
                    }
                    is Interactions.RevokeFail -> {
                        val expiration = Instant.now().plusSeconds(10)
                        UiModel.Failed.StreetyRevokeFail(expiration)
                    }
                }
            }
            .doOnNext { Timber.i("camera approval reducer post scan: $it") }
            .subscribe(uiModelSubject::onNext, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }

    private fun VideoResponse.getVideoShare(cameraId: String) =
        videoShares.find { it.streetyCameraId == cameraId }

    private sealed class Interactions {
        data class UiInteraction(
            val interaction: Interaction
        ) : Interactions()

        object GrantSuccess : Interactions()
        object GrantFail : Interactions()

        object RevokeSuccess : Interactions()
        object RevokeFail : Interactions()
    }

    /**
     * Must run on the main thread; the interaction is wrapped so it enters the same scan as the
     * request results.
     */
    override fun invoke(interaction: Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadDisposable.verifyMainThread()
        interactionSubject.onNext(Interactions.UiInteraction(interaction))
    }

    /**
     * Callers can observe but not push into the subject, and each new subscriber first receives
     * the current state.
     */
    override fun modelUpdates(): Observable<UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return uiModelSubject.hide()
    }

}
