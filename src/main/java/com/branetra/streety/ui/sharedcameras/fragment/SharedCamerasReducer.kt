/*
 * Keeps the shared-cameras screen's state as a single stream. UI interactions, results from four
 * camera loaders (Branetra and Arlo, owned and guest), and shared-camera push events all go into
 * one interaction relay. SharedCamerasReducerScanFunction combines each interaction with the
 * latest state and the current user residence, and every resulting state is published through a
 * behavior relay. modelUpdates maps that state to skeleton placeholders until a camera section
 * exists, and to the combined item list after that. Loads start when a Boolean is pushed into one
 * of the internal load relays, and subscriptions made in init stay alive until the composite
 * subscription is disposed.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import android.support.v4.util.ArrayMap
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.backend.data.PushEvent
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.injection.FragmentScope
import com.branetra.streety.ui.sharedcameras.ArloGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraGuestCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraAddCamerasItemReducer
import com.branetra.streety.ui.sharedcameras.list.SharedCameraSkeletonItem
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber
import javax.inject.Inject

/**
 * Every subscription made in init is added to compositeSub from the CompositeSubHost delegate.
 * Once isDisposed reports true, invoke, modelUpdates and sideEffects all throw
 * IllegalArgumentException instead of handing out streams.
 */
@FragmentScope
class SharedCamerasReducer @Inject constructor(currentUserResidenceObservable: Observable<UserResidence>,
                                               branetraOwnedCamerasLoadingTransformer: ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>,
                                               branetraGuestCamerasLoadingTransformer: ObservableTransformer<Boolean, BranetraGuestCameraLoadingTransformer.Status>,
                                               arloOwnedCamerasLoadingTransformer: ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>,
                                               arloGuestCamerasLoadingTransformer: ObservableTransformer<Boolean, ArloGuestCameraLoadingTransformer.Status>,
                                               cameraUpdateTransformer: ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>,
                                               pushSubject: Subject<PushEvent>,
                                               val analyticsManager: AnalyticsManager) : ReducerWithSideEffects<SharedCamerasFragment.Interaction, SharedCamerasFragment.UiModel, SharedCamerasFragment.SideEffect>, CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * The item lists use null to mean a section has not been produced yet, and toUiModel checks
     * for that null. An empty list means the section exists but adds no rows. The error lists are
     * not part of that null check, so error items alone do not replace the skeletons.
     */
    data class State(val branetraCameras: List<BranetraCamera> = emptyList(),
                     val arloCameras: List<ArloCamera> = emptyList(),
                     val branetraErrorItems: List<Any>? = null,
                     val branetraOwnedCameraItems: List<Any>? = null,
                     val branetraGuestCameraItems: List<Any>? = null,
                     val arloErrorItems: List<Any>? = null,
                     val arloOwnedCameraItems: List<Any>? = null,
                     val arloGuestCameraItems: List<Any>? = null,
                     val sharedCameraUpdateStatus: SharedCameraUpdateTransformer.Status? = null)

    /**
     * UI events, load results and update statuses are all wrapped in one type. That lets a single
     * scan function reduce them one at a time, in the order they arrive on interactionRelay.
     */
    sealed class Interactions {
        data class UiInteraction(val uiInteraction: SharedCamerasFragment.Interaction) : Interactions()
        data class BranetraOwnedCamerasLoadSucceeded(val cameras: List<BranetraCamera>) : Interactions()
        data class BranetraOwnedCamerasLoadFailed(val throwable: Throwable) : Interactions()
        data class BranetraGuestCamerasLoadSucceeded(val cameras: List<BranetraCamera>) : Interactions()
        data class BranetraGuestCamerasLoadFailed(val throwable: Throwable) : Interactions()

        data class ArloOwnedCamerasLoadSucceeded(val cameras: List<ArloCamera>) : Interactions()
        data class ArloOwnedCamerasLoadFailed(val throwable: Throwable) : Interactions()
        data class ArloGuestCamerasLoadSucceeded(val cameras: List<ArloCamera>) : Interactions()
        data class ArloGuestCamerasLoadFailed(val throwable: Throwable) : Interactions()

        data class SharedCameraUpdateChange(val status: SharedCameraUpdateTransformer.Status) : Interactions()
    }

    /**
     * A behavior relay replays the latest state, so a view that subscribes to modelUpdates late
     * still gets the current model at once.
     */
    private val stateRelay = BehaviorRelay.create<State>()
    private val interactionRelay = PublishRelay.create<Interactions>()
    /**
     * This is a publish relay, so a side effect emitted while nobody is subscribed to sideEffects
     * is lost.
     */
    internal val sideEffectRelay = PublishRelay.create<SharedCamerasFragment.SideEffect>()

    /**
     * Each value pushed here runs through the matching loading transformer in init. What the
     * Boolean means is decided by that transformer.
     */
    internal val branetraOwnedCameraLoadRelay = PublishRelay.create<Boolean>()
    internal val branetraGuestCameraLoadRelay = PublishRelay.create<Boolean>()
    internal val arloOwnedCameraLoadRelay = PublishRelay.create<Boolean>()
    internal val arloGuestCameraLoadRelay = PublishRelay.create<Boolean>()

    internal val pendingSelectionCallbacks = ArrayMap<String, (Set<String>) -> Unit>()

    /**
     * Items are ordered as errors first, then owned cameras, then guest cameras, with Branetra
     * before Arlo in each group. Null lists count as empty, so a section that has not loaded yet
     * simply adds nothing.
     */
    private fun cameraListItems(state: State): List<Any> = (state.branetraErrorItems.orEmpty() +
            state.arloErrorItems.orEmpty() +
            state.branetraOwnedCameraItems.orEmpty() +
            state.arloOwnedCameraItems.orEmpty() +
            state.branetraGuestCameraItems.orEmpty() +
            state.arloGuestCameraItems.orEmpty())

    /**
     * For example, before any owned or guest list is set, the screen shows two skeleton rows. Once
     * the Branetra owned list is set to two cameras and the other three are still null, it shows
     * the error items followed by those two camera items.
     */
    private fun toUiModel(state: State): SharedCamerasFragment.UiModel {
        return if (state.branetraOwnedCameraItems == null &&
                state.branetraGuestCameraItems == null &&
                state.arloOwnedCameraItems == null &&
                state.arloGuestCameraItems == null) {
            SharedCamerasFragment.UiModel.Idle(listOf(SharedCameraSkeletonItem, SharedCameraSkeletonItem))
        } else {
            SharedCamerasFragment.UiModel.Idle(cameraListItems(state))
        }
    }

    /**
     * Returns either an empty list or a single add-cameras item. That item's reducer is given this
     * reducer and the user residence.
     */
    internal fun maybeGetAddCamerasItem(user: UserResidence): List<Any> {
        // The add-cameras item is hidden only when the user has Branetra and a positive panel id. A
        // null panel id is treated as 0, so the item is shown.
        if (user.hasBranetra() && (user.panelId ?: 0L) > 0) {
            return emptyList()
        } else {
            return listOf(SharedCameraAddCamerasItem(SharedCameraAddCamerasItemReducer(user, this)))
        }
    }

    /**
     * Only the count is reported, as the CAMERA_SHARED_TOTAL people property. The state itself is
     * not changed.
     */
    internal fun trackNumberOfSharedCameras(state: State) {
        // A camera counts as shared when its sharedCameraUsers is non-empty. For example, 2 shared
        // Branetra cameras and 1 shared Arlo camera report a total of 3.
        val sharedBranetraCameras = state.branetraCameras.filter { !it.sharedCameraUsers.isEmpty() }.size
        val sharedArloCameras = state.arloCameras.filter { !it.sharedCameraUsers.isEmpty() }.size
        val totalSharedCameras = sharedBranetraCameras + sharedArloCameras
        analyticsManager.setPeopleProperty(PeopleProperty.CAMERA_SHARED_TOTAL, totalSharedCameras)
    }

    /**
     * verifyMainThread throws when called off the main thread. For that reason the push-event
     * pipeline in init switches to the main thread before it calls this method.
     */
    override fun invoke(interaction: SharedCamerasFragment.Interaction) {
        MainThreadDisposable.verifyMainThread()
        if (isDisposed) {
            throw IllegalArgumentException("Reducer has already been unsubscribed")
        }

        interactionRelay.accept(Interactions.UiInteraction(interaction))
    }

    /**
     * Each call returns a new mapped view of stateRelay. Because stateRelay already holds the
     * initial state from startWith, a new subscriber gets a model straight away.
     */
    override fun modelUpdates(): Observable<SharedCamerasFragment.UiModel> {
        MainThreadDisposable.verifyMainThread()
        if (isDisposed) {
            throw IllegalArgumentException("Reducer has already been unsubscribed")
        }

        return stateRelay.hide().map { toUiModel(it) }
    }

    /**
     * Unlike invoke and modelUpdates, this method does not check that it is running on the main
     * thread.
     */
    override fun sideEffects(): Observable<SharedCamerasFragment.SideEffect> {
        if (isDisposed) {
            throw IllegalArgumentException("Reducer has already been unsubscribed")
        }

        return sideEffectRelay.hide()
    }

    init {
        val initialState = State()
        // Each reduced state is fed back here so the next interaction is combined with it.
        val resultSubject = BehaviorSubject.createDefault(initialState)

        // Each interaction is reduced against the latest value of resultSubject and the latest
        // user residence. With withLatestFrom, any interaction that arrives before
        // currentUserResidenceObservable has emitted is dropped. startWith puts the empty initial
        // state into stateRelay before any interaction. An error is handled by
        // ThrowingTimberError, and completion by UnexpectedComplete, which ends state updates.
        interactionRelay
            .doOnNext { Timber.i("Interaction: $it") }
            .withLatestFrom(
                resultSubject,
                currentUserResidenceObservable,
                SharedCamerasReducerScanFunction(resultSubject, this, cameraUpdateTransformer)
            )
            .startWith(initialState)
            .doOnNext { Timber.i("State: $it") }
            .subscribe(stateRelay::accept,
                ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // Only the final Success and Failed statuses become interactions; every other status from
        // the transformer is filtered out. The else branch cannot be reached after the filter, but
        // the when expression needs it because the status type may have other subtypes.
        branetraOwnedCameraLoadRelay
            .compose(branetraOwnedCamerasLoadingTransformer)
            .filter { it is BranetraOwnedCameraLoadingTransformer.Status.Success || it is BranetraOwnedCameraLoadingTransformer.Status.Failed }
            .map {
                when (it) {
                    is BranetraOwnedCameraLoadingTransformer.Status.Success -> Interactions.BranetraOwnedCamerasLoadSucceeded(it.cameras)
                    is BranetraOwnedCameraLoadingTransformer.Status.Failed -> Interactions.BranetraOwnedCamerasLoadFailed(it.error)
                    else -> throw IllegalStateException("Unexpected status: $it")
                }
            }
            .subscribe(interactionRelay::accept,
                    ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // This follows the same path as the owned Branetra loader, but produces guest-camera
        // interactions.
        branetraGuestCameraLoadRelay
                .compose(branetraGuestCamerasLoadingTransformer)
                .filter { it is BranetraGuestCameraLoadingTransformer.Status.Success || it is BranetraGuestCameraLoadingTransformer.Status.Failed }
                .map {
                    when (it) {
                        is BranetraGuestCameraLoadingTransformer.Status.Success -> Interactions.BranetraGuestCamerasLoadSucceeded(it.cameras)
                        is BranetraGuestCameraLoadingTransformer.Status.Failed -> Interactions.BranetraGuestCamerasLoadFailed(it.error)
                        else -> throw IllegalStateException("Unexpected status: $it")
                    }
                }
                .subscribe(interactionRelay::accept,
                        ThrowingTimberError, UnexpectedComplete())
                .addTo(compositeSub)

        // This follows the same path as the Branetra loaders, producing Arlo owned-camera
        // interactions from the Arlo owned transformer's Success and Failed statuses.
        arloOwnedCameraLoadRelay
            .compose(arloOwnedCamerasLoadingTransformer)
            .filter { it is ArloOwnedCameraLoadingTransformer.Status.Success || it is ArloOwnedCameraLoadingTransformer.Status.Failed }
            .map {
                when (it) {
                    is ArloOwnedCameraLoadingTransformer.Status.Success -> Interactions.ArloOwnedCamerasLoadSucceeded(it.cameras)
                    is ArloOwnedCameraLoadingTransformer.Status.Failed -> Interactions.ArloOwnedCamerasLoadFailed(it.error)
                    else -> throw IllegalStateException("Unexpected status: $it")
                }
            }
            .subscribe(interactionRelay::accept,
                    ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // This follows the same path as the Branetra loaders, producing Arlo guest-camera
        // interactions from the Arlo guest transformer's Success and Failed statuses.
        arloGuestCameraLoadRelay
            .compose(arloGuestCamerasLoadingTransformer)
            .filter { it is ArloGuestCameraLoadingTransformer.Status.Success || it is ArloGuestCameraLoadingTransformer.Status.Failed }
            .map {
                when (it) {
                    is ArloGuestCameraLoadingTransformer.Status.Success -> Interactions.ArloGuestCamerasLoadSucceeded(it.cameras)
                    is ArloGuestCameraLoadingTransformer.Status.Failed -> Interactions.ArloGuestCamerasLoadFailed(it.error)
                    else -> throw IllegalStateException("Unexpected status: $it")
                }
            }
            .subscribe(interactionRelay::accept,
                    ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)

        // Every SharedCamera push event becomes a RequestReload interaction, which is passed to
        // this reducer's invoke. Other push events are ignored. The events are moved to the main
        // thread first so that the main-thread check in invoke passes whatever thread pushSubject
        // emits on.
        pushSubject
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it is PushEvent.SharedCamera }
            .map { SharedCamerasFragment.Interaction.RequestReload }
            .subscribe(this, ThrowingTimberError, UnexpectedComplete())
            .addTo(compositeSub)
    }
}
