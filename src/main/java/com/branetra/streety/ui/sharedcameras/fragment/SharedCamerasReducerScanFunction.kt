/*
 * Computes the next shared-cameras state from an interaction, the current state and the current
 * residence, and publishes each result to a BehaviorSubject. UI interactions only start side
 * effects through the reducer's relays and return the state unchanged. Load results filter
 * cameras, wrap each one in a list item with its own item reducer, and copy those items into the
 * state. Load failures map HTTP status codes to error items. ShareClick and ShareSelection are
 * linked through the reducer's pendingSelectionCallbacks map, so the click must come first.
 */
package com.branetra.streety.ui.sharedcameras.fragment

import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraArloItemReducer
import com.branetra.streety.ui.sharedcameras.list.SharedCameraReconnectBranetraItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItem
import com.branetra.streety.ui.sharedcameras.list.SharedCameraBranetraItemReducer
import com.branetra.streety.ui.userlist.SharedCameraUpdateTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException
import timber.log.Timber
import java.net.HttpURLConnection

/**
 * resultSubject receives every computed state. reducer supplies the relays, pending callbacks,
 * analytics manager and helpers used by the branches. cameraUpdateTransformer is passed to every
 * item reducer.
 */
internal class SharedCamerasReducerScanFunction(
    private val resultSubject: BehaviorSubject<SharedCamerasReducer.State>,
    private val reducer: SharedCamerasReducer,
    private val cameraUpdateTransformer: ObservableTransformer<SharedCameraUpdateTransformer.Request, SharedCameraUpdateTransformer.Status>
) : Function3<SharedCamerasReducer.Interactions, SharedCamerasReducer.State, UserResidence, SharedCamerasReducer.State> {
    /**
     * Load and update interactions return a copy of the state. UI interactions return the incoming
     * state object itself and act only through the reducer's relays.
     */
    override fun apply(interaction: SharedCamerasReducer.Interactions, state: SharedCamerasReducer.State, currentResidence: UserResidence): SharedCamerasReducer.State {
        val newState = when (interaction) {
            is SharedCamerasReducer.Interactions.UiInteraction -> when (val uiInteraction = interaction.uiInteraction) {
                // Reload pushes true into all four load relays: Branetra owned, Branetra guest,
                // Arlo owned and Arlo guest. The state itself is left as it is.
                SharedCamerasFragment.Interaction.RequestReload -> {
                    reducer.branetraOwnedCameraLoadRelay.accept(true)
                    reducer.branetraGuestCameraLoadRelay.accept(true)
                    reducer.arloOwnedCameraLoadRelay.accept(true)
                    reducer.arloGuestCameraLoadRelay.accept(true)
                    state
                }
                is SharedCamerasFragment.Interaction.AvatarClick -> {
                    // Opening a profile is a one-off side effect, so it goes through
                    // sideEffectRelay rather than into the state.
                    reducer.sideEffectRelay.accept(SharedCamerasFragment.SideEffect.LaunchProfileView(uiInteraction.residence))
                    state
                }
                is SharedCamerasFragment.Interaction.ShareClick -> {
                    reducer.sideEffectRelay.accept(SharedCamerasFragment.SideEffect.LaunchResidenceSelection(uiInteraction.cameraId))
                    // The listener is kept under the camera id until the matching ShareSelection
                    // arrives. A second ShareClick for the same camera replaces the earlier
                    // listener.
                    reducer.pendingSelectionCallbacks[uiInteraction.cameraId] = uiInteraction.resultListener
                    state
                }
                is SharedCamerasFragment.Interaction.ShareSelection -> {
                    // remove both fetches and forgets the listener, so each stored listener runs
                    // at most once. A selection with no pending listener, such as a repeat, does
                    // nothing.
                    val pendingCallback = reducer.pendingSelectionCallbacks.remove(uiInteraction.cameraId)
                    pendingCallback?.invoke(uiInteraction.residenceIds)
                    state
                }
                is SharedCamerasFragment.Interaction.AvatarStackClick -> {
                    reducer.sideEffectRelay.accept(SharedCamerasFragment.SideEffect.LaunchUserList(uiInteraction.camera))
                    state
                }
                is SharedCamerasFragment.Interaction.PlaybackClick -> {
                    reducer.sideEffectRelay.accept(SharedCamerasFragment.SideEffect.LaunchPlayback(uiInteraction.camera, uiInteraction.userResidence))
                    state
                }
                // These two are singleton interactions, matched by equality, and they only launch
                // screens.
                SharedCamerasFragment.Interaction.ReconnectBranetra -> {
                    reducer.sideEffectRelay.accept(SharedCamerasFragment.SideEffect.LaunchReconnectBranetra)
                    state
                }
                SharedCamerasFragment.Interaction.AssociateProvider -> {
                    reducer.sideEffectRelay.accept(SharedCamerasFragment.SideEffect.LaunchProviderSelection)
                    state
                }
            }
            is SharedCamerasReducer.Interactions.BranetraOwnedCamerasLoadSucceeded -> {
                // Only cameras that are whitelisted or have at least one shared token get an item.
                // For example, of 3 cameras where one is whitelisted, one has tokens and one has
                // neither, 2 items are built.
                val filteredCameras =
                    interaction.cameras
                        .filter { camera ->
                            camera.isWhitelisted || camera.sharedCameraTokens.isNotEmpty()
                        }
                // Each item gets its own item reducer, built from the current residence and the
                // camera. It is sent a CameraUpdate right away, before the item is placed in the
                // list.
                val newItems = filteredCameras.map { camera ->
                    val sharedCameraBranetraItem = SharedCameraBranetraItem(
                        camera.streetyCameraId,
                        SharedCameraBranetraItemReducer(
                            reducer,
                            cameraUpdateTransformer,
                            reducer.analyticsManager,
                            currentResidence,
                            camera
                        )
                    )
                    Timber.i("Notifying item reducer of update: ${camera.hardwareId}:${camera.panelCameraId}")
                    sharedCameraBranetraItem.reducer.invoke(SharedCameraBranetraItem.Interaction.CameraUpdate(camera))
                    sharedCameraBranetraItem
                }
                // branetraCameras keeps the full list (3 in the example), while
                // branetraOwnedCameraItems holds only the filtered items (2). The shared-camera
                // count is tracked on the new state.
                state.copy(branetraCameras = interaction.cameras, branetraOwnedCameraItems = newItems)
                    .also { newState: SharedCamerasReducer.State ->
                        reducer.trackNumberOfSharedCameras(newState)
                    }
            }
            is SharedCamerasReducer.Interactions.BranetraOwnedCamerasLoadFailed -> {
                // A 401 replaces the Branetra error items with one reconnect item. A 404 uses what
                // maybeGetAddCamerasItem returns for the residence. Any other error leaves
                // everything unchanged, including earlier error items.
                when {
                    interaction.throwable is HttpException && interaction.throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        state.copy(branetraErrorItems = listOf(SharedCameraReconnectBranetraItem(reducer)))
                    }
                    interaction.throwable is HttpException && interaction.throwable.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                        state.copy(branetraErrorItems = reducer.maybeGetAddCamerasItem(currentResidence))
                    }
                    else -> state
                }
            }
            is SharedCamerasReducer.Interactions.BranetraGuestCamerasLoadSucceeded -> {
                // Guest results use the same filter and item building as owned cameras, but they
                // neither update branetraCameras nor track the count.
                val newItems = interaction.cameras.filter { camera ->
                    camera.isWhitelisted || camera.sharedCameraTokens.isNotEmpty()
                }.map { camera ->
                    val sharedCameraBranetraItem = SharedCameraBranetraItem(
                        camera.streetyCameraId,
                        SharedCameraBranetraItemReducer(
                            reducer,
                            cameraUpdateTransformer,
                            reducer.analyticsManager,
                            currentResidence,
                            camera
                        )
                    )
                    Timber.i("Notifying item reducer of update: ${camera.hardwareId}:${camera.panelCameraId}")
                    sharedCameraBranetraItem.reducer.invoke(SharedCameraBranetraItem.Interaction.CameraUpdate(camera))
                    sharedCameraBranetraItem
                }
                state.copy(branetraGuestCameraItems = newItems)
            }
            is SharedCamerasReducer.Interactions.BranetraGuestCamerasLoadFailed -> {
                // Any guest load failure, whatever its type, empties the guest item list.
                state.copy(branetraGuestCameraItems = listOf())
            }
            is SharedCamerasReducer.Interactions.ArloOwnedCamerasLoadSucceeded -> {
                // Arlo cameras are filtered on sharedCameraUsers rather than tokens, and
                // whitelisted cameras still pass.
                val filteredCameras =
                    interaction.cameras
                        .filter { camera ->
                            camera.isWhitelisted || camera.sharedCameraUsers.isNotEmpty()
                        }
                // Arlo items also carry the thumbnail URL, and their item reducer is sent a
                // CameraUpdate before the item is returned.
                val newItems = filteredCameras.map { camera ->
                    val sharedCameraArloItem = SharedCameraArloItem(
                        camera.streetyCameraId,
                        camera.thumbnailUrl,
                        SharedCameraArloItemReducer(
                            reducer,
                            cameraUpdateTransformer,
                            reducer.analyticsManager,
                            currentResidence,
                            camera
                        )
                    )
                    Timber.i("Notifying item reducer of update: ${camera.cameraName}")
                    sharedCameraArloItem.reducer.invoke(SharedCameraArloItem.Interaction.CameraUpdate(camera))
                    sharedCameraArloItem
                }
                // arloCameras keeps every loaded camera while the items list is filtered, and
                // tracking sees the new state.
                state.copy(arloCameras = interaction.cameras, arloOwnedCameraItems = newItems)
                    .also { reducer.trackNumberOfSharedCameras(it) }
            }
            is SharedCamerasReducer.Interactions.ArloOwnedCamerasLoadFailed -> {
                when {
                    // Unlike the Branetra case, a 401 here shows no reconnect item.
                    interaction.throwable is HttpException && interaction.throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // Unauthorized leaves the state unchanged
                        state
                    }
                    // A 404 sets the Arlo error items from the same helper used in the Branetra
                    // 404 case.
                    interaction.throwable is HttpException && interaction.throwable.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                        state.copy(arloErrorItems = reducer.maybeGetAddCamerasItem(currentResidence))
                    }
                    else -> state
                }
            }
            is SharedCamerasReducer.Interactions.ArloGuestCamerasLoadSucceeded -> {
                // Arlo guest items skip both the arloCameras update and the tracking call.
                val newItems = interaction.cameras.filter { camera ->
                    camera.isWhitelisted || camera.sharedCameraUsers.isNotEmpty()
                }.map { camera ->
                    val sharedCameraArloItem = SharedCameraArloItem(
                        camera.streetyCameraId,
                        camera.thumbnailUrl,
                        SharedCameraArloItemReducer(
                            reducer,
                            cameraUpdateTransformer,
                            reducer.analyticsManager,
                            currentResidence,
                            camera
                        )
                    )
                    Timber.i("Notifying item reducer of update: ${camera.cameraName}")
                    sharedCameraArloItem.reducer.invoke(SharedCameraArloItem.Interaction.CameraUpdate(camera))
                    sharedCameraArloItem
                }
                state.copy(arloGuestCameraItems = newItems)
            }
            is SharedCamerasReducer.Interactions.ArloGuestCamerasLoadFailed -> {
                // As with Branetra guests, any failure clears the list.
                state.copy(arloGuestCameraItems = listOf())
            }
            is SharedCamerasReducer.Interactions.SharedCameraUpdateChange -> {
                // The camera update status is stored as it arrives, and no other field changes.
                state.copy(sharedCameraUpdateStatus = interaction.status)
            }
        }
        // Every call publishes its result, including the unchanged state returned for UI
        // interactions, so subscribers see one emission per interaction.
        resultSubject.onNext(newState)
        return newState
    }
}
