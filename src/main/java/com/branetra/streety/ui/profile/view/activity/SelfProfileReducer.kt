/*
 * Keeps the state of the user's own profile screen and turns it into a list of display items. UI
 * interactions, name-edit results, residence updates and the two camera providers' load statuses
 * all go into one relay, where scan folds them into a single State. Each resulting State is mapped
 * to a UiModel and pushed into a relay that replays the latest one. Requests such as a name edit
 * go out through their own relays, and their transformer results come back in as new interactions.
 * All subscriptions are held by the delegated CompositeSubHost, and both public entry points check
 * that they run on the main thread and that it has not been disposed.
 */
package com.branetra.streety.ui.profile.view.activity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.R
import com.branetra.streety.api.backend.network.StreetyBaseUrlProvider
import com.branetra.streety.api.contract.account.data.UserResidence
import com.branetra.streety.api.contract.sharedcameras.data.ArloCamera
import com.branetra.streety.api.contract.sharedcameras.data.BranetraCamera
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.PeopleProperty
import com.branetra.streety.extensions.toLatLng
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.profile.transformers.NameEditTransformer
import com.branetra.streety.ui.profile.view.data.ArloWhitelistItem
import com.branetra.streety.ui.profile.view.data.CameraWhitelistItem
import com.branetra.streety.ui.profile.view.data.PrivacyFaqButtonItem
import com.branetra.streety.ui.profile.view.data.ProfileAccountSettingsItem
import com.branetra.streety.ui.profile.view.data.ProfileAddNeighborsItem
import com.branetra.streety.ui.profile.view.data.ProfileButtonItem
import com.branetra.streety.ui.profile.view.data.ProfileFooterItem
import com.branetra.streety.ui.profile.view.data.ProfileHeaderItem
import com.branetra.streety.ui.profile.view.data.ProfileLoadingItem
import com.branetra.streety.ui.profile.view.data.ProfileLocationItem
import com.branetra.streety.ui.profile.view.data.ProfileLogoutButtonItem
import com.branetra.streety.ui.profile.view.data.ProfileTextItem
import com.branetra.streety.ui.sharedcameras.ArloOwnedCameraLoadingTransformer
import com.branetra.streety.ui.sharedcameras.BranetraOwnedCameraLoadingTransformer

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber

/**
 * The constructor arguments are used only in init, except analyticsManager, which the scan step
 * uses to report camera counts.
 */
class SelfProfileReducer (
    initialResidence: UserResidence,
    currentResidenceObservable: Observable<UserResidence>,
    baseUrlProvider: StreetyBaseUrlProvider,
    nameTransformer: ObservableTransformer<String, NameEditTransformer.Status>,
    branetraOwnedCameraLoadingTransformer: ObservableTransformer<Boolean, BranetraOwnedCameraLoadingTransformer.Status>,
    val analyticsManager: AnalyticsManager,
    arloOwnedCameraLoadingTransformer: ObservableTransformer<Boolean, ArloOwnedCameraLoadingTransformer.Status>
) : Reducer<ProfileFragment.Interaction, ProfileFragment.UiModel>, CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Every input to the reducer is wrapped in one of these cases, so a single scan handles them
     * in the order they arrive; the when in the scan covers all five.
     */
    private sealed class Interactions {
        data class UiInteraction(
            val uiInteraction: ProfileFragment.Interaction
        ) : Interactions()
        data class CameraLoadChange(
            val status: BranetraOwnedCameraLoadingTransformer.Status
        ) : Interactions()
        data class ArloCameraLoad(
            val status: ArloOwnedCameraLoadingTransformer.Status
        ) : Interactions()
        data class UserResidenceUpdate(
            val userResidence: UserResidence
        ) : Interactions()
        data class NameEditResult(
            val status: NameEditTransformer.Status
        ) : Interactions()
    }

    /**
     * The single inbound stream for the scan. As a PublishRelay it drops anything accepted before
     * the scan subscribes, which is why that subscription is created first in init.
     */
    private val interactionRelay = PublishRelay.create<Interactions>()

    /**
     * Holds the latest UiModel, so a subscriber to modelUpdates gets the current screen at once
     * and then each later one.
     */
    private val modelRelay = BehaviorRelay.create<ProfileFragment.UiModel>()

    /**
     * Requests flowing out of the reducer: the new name to save, and reload triggers for each
     * camera provider. Each one feeds a transformer subscribed in init.
     */
    private val nameEditRelay = PublishRelay.create<String>()
    private val cameraLoadRelay = PublishRelay.create<Boolean>()
    private val arloLoadRelay = PublishRelay.create<Boolean>()

    /**
     * The immutable snapshot reduced by the scan; every change goes through copy.
     * overriddenBaseUrl is fixed at construction, and nameEditStatus holds the last non-Success
     * name-edit result and is null otherwise.
     */
    private data class State(
        val user: UserResidence,
        val branetraOwnedCameraLoadStatus: BranetraOwnedCameraLoadingTransformer.Status,
        val arloOwnedCameraLoadStatus: ArloOwnedCameraLoadingTransformer.Status,
        val overriddenBaseUrl: String?,
        val nameEditStatus: NameEditTransformer.Status?
    )

    /**
     * Reports the sum of both providers' cameras. For example, with 3 Branetra cameras loaded and
     * Arlo still InFlight it reports 3, and once Arlo succeeds with 2 cameras it reports 5.
     */
    private fun trackNumberOfCameras(state: State) {
        val branetraCameraCount = getBranetraCameras(state).count()
        val arloCameraCount = getArloCameras(state).count()
        analyticsManager.setPeopleProperty(PeopleProperty.CAMERA_TOTAL, branetraCameraCount + arloCameraCount)
    }

    /**
     * The same sum, restricted to whitelisted cameras. With 1 of 3 Branetra and 2 of 2 Arlo
     * cameras whitelisted, it reports 3.
     */
    private fun trackNumberOfWhitelistedCameras(state: State) {
        val branetraCameraCount = getBranetraCameras(state).filter { it.isWhitelisted }.count()
        val arloCameraCount = getArloCameras(state).filter { it.isWhitelisted }.count()
        analyticsManager.setPeopleProperty(PeopleProperty.WHITELISTED_CAMERA_COUNT, branetraCameraCount + arloCameraCount)
    }

    /**
     * Cameras exist only in a Success status; InFlight or Failed gives an empty list, so that
     * provider counts as zero in both totals.
     */
    private fun getBranetraCameras(state: State): List<BranetraCamera> {
        return (state.branetraOwnedCameraLoadStatus as? BranetraOwnedCameraLoadingTransformer.Status.Success)?.cameras ?: listOf()
    }

    private fun getArloCameras(state: State): List<ArloCamera> {
        return (state.arloOwnedCameraLoadStatus as? ArloOwnedCameraLoadingTransformer.Status.Success)?.cameras ?: listOf()
    }

    init {
        // The scan starts from this state, so both providers show as loading until their first
        // status arrives. The base URL is captured only when the provider reports an override.
        val initialState = State(
                initialResidence,
                BranetraOwnedCameraLoadingTransformer.Status.InFlight,
                ArloOwnedCameraLoadingTransformer.Status.InFlight,
                if (baseUrlProvider.isOverridingBaseUrl()) baseUrlProvider.provideBaseUrl() else null,
                null
        )

        // The scan emits the initial state as soon as it subscribes, so modelRelay holds a model
        // once construction ends. Each interaction is logged before reduction and each resulting
        // state after it.
        interactionRelay
                .doOnEach { Timber.i(it.toString()) }
                .scan(initialState, { oldState, interaction ->
                    when (interaction) {
                        is Interactions.UiInteraction -> {
                            when (val uiInteraction = interaction.uiInteraction) {
                                is ProfileFragment.Interaction.EditName -> {
                                    // Editing only forwards the name to the save pipeline and
                                    // returns the state unchanged. The outcome comes back later as
                                    // a NameEditResult.
                                    nameEditRelay.accept(uiInteraction.newName)
                                    oldState
                                }
                                ProfileFragment.Interaction.RetryNameEdit -> {
                                    // Retry only makes sense after a failed edit: the cast
                                    // requires the stored status to be an Error, and its name is
                                    // sent again.
                                    val lastEdit = (oldState.nameEditStatus as NameEditTransformer.Status.Error).name
                                    nameEditRelay.accept(lastEdit)
                                    // Clearing the status hides the error at once; the new
                                    // attempt's statuses fill it again.
                                    oldState.copy(nameEditStatus = null)
                                }
                                ProfileFragment.Interaction.NameEditErrorDismissed -> {
                                    oldState.copy(nameEditStatus = null)
                                }
                            }
                        }
                        is Interactions.CameraLoadChange -> {
                            oldState.copy(branetraOwnedCameraLoadStatus = interaction.status)
                                    .also {
                                        // Both totals are reported again on every Branetra status
                                        // change; while a provider is not Success, its cameras
                                        // count as zero.
                                        trackNumberOfCameras(it)
                                        trackNumberOfWhitelistedCameras(it)
                                    }
                        }
                        is Interactions.ArloCameraLoad -> {
                            oldState.copy(arloOwnedCameraLoadStatus = interaction.status)
                                    .also {
                                        // This is the same reporting as for Branetra, so the totals
                                        // always cover both providers' latest status.
                                        trackNumberOfCameras(it)
                                        trackNumberOfWhitelistedCameras(it)
                                    }
                        }
                        is Interactions.UserResidenceUpdate -> {
                            // The residence replaces the user as a whole, and the camera sections
                            // in toUiModel then follow its hasBranetra and hasArlo.
                            oldState.copy(user = interaction.userResidence)
                        }
                        is Interactions.NameEditResult -> {
                            // Any non-Success status, such as InFlight or Error, is kept so the UI
                            // can reflect it. Success clears it, which makes both name-edit flags
                            // in the UiModel false.
                            if (interaction.status !is NameEditTransformer.Status.Success) {
                                oldState.copy(nameEditStatus = interaction.status)
                            } else {
                                oldState.copy(nameEditStatus = null)
                            }
                        }
                    }
                })
                .doOnEach { Timber.i(it.toString()) }
                .subscribe(
                        { modelRelay.accept(it.toUiModel()) },
                        ThrowingTimberError,
                        UnexpectedComplete()
                )
                .addTo(compositeSub)

        // Name saves run through the injected transformer, and the results are moved to the main
        // thread before they re-enter the scan.
        nameEditRelay
                .compose(nameTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { interactionRelay.accept(Interactions.NameEditResult(it)) },
                        ThrowingTimberError,
                        UnexpectedComplete()
                )
                .addTo(compositeSub)
        // Each residence emission becomes an update on the main thread, so the screen follows
        // changes after the initial residence.
        currentResidenceObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { interactionRelay.accept(Interactions.UserResidenceUpdate(it)) },
                        ThrowingTimberError,
                        UnexpectedComplete()
                )
                .addTo(compositeSub)
        // startWith(true) starts a Branetra load as soon as this subscribes. Each status the
        // transformer emits becomes a CameraLoadChange, and any later value accepted by
        // cameraLoadRelay goes through the same transformer.
        cameraLoadRelay
                .startWith(true)
                .compose(branetraOwnedCameraLoadingTransformer)
                .subscribe(
                        { interactionRelay.accept(Interactions.CameraLoadChange(it)) },
                        ThrowingTimberError,
                        UnexpectedComplete()
                )
                .addTo(compositeSub)
        // The same as the Branetra chain, but independent of it, so either provider may finish
        // first and the totals are reported after each one.
        arloLoadRelay
                .startWith(true)
                .compose(arloOwnedCameraLoadingTransformer)
                .subscribe(
                        { interactionRelay.accept(Interactions.ArloCameraLoad(it)) },
                        ThrowingTimberError,
                        UnexpectedComplete()
                )
                .addTo(compositeSub)
    }

    /**
     * Builds the screen list in a fixed order: the add-neighbors row and Cameras header, then the
     * per-provider camera sections, then the privacy FAQ, location, settings, logout and footer.
     * For a user with neither provider the list has ten items, and the ADD_MY_CAMERAS button is
     * the only camera-section entry.
     */
    private fun State.toUiModel(): ProfileFragment.UiModel {
        val cameras = mutableListOf(
            ProfileAddNeighborsItem(),
            ProfileHeaderItem.Cameras
        )
        // branetra
        if (user.hasBranetra()) {
            // A provider's section appears only if the user has that provider. With both connected
            // and both loading, two loading rows are shown one after the other.
            when (val loadStatus = branetraOwnedCameraLoadStatus) {
                BranetraOwnedCameraLoadingTransformer.Status.InFlight -> {
                    cameras.add(ProfileLoadingItem)
                }
                is BranetraOwnedCameraLoadingTransformer.Status.Success -> {
                    // Each camera becomes a row that carries its own whitelist flag.
                    cameras.addAll(loadStatus.cameras.map {
                        CameraWhitelistItem(
                            it,
                            it.isWhitelisted
                        )
                    })
                }
                is BranetraOwnedCameraLoadingTransformer.Status.Failed -> {
                    // A Failed Branetra load adds a second Cameras header, then the disconnect
                    // notice and a reconnect button.
                    cameras.add(ProfileHeaderItem.Cameras)
                    cameras.add(ProfileTextItem(user, R.string.branetra_disconnect_notification))
                    cameras.add(ProfileButtonItem(user, ProfileButtonItem.Type.RECONNECT_BRANETRA))
                }
            }
        }
        // arlo
        if (user.hasArlo()) {
            // Arlo mirrors Branetra, except that a Failed load adds nothing, so its section is
            // simply empty.
            when (val loadStatus = arloOwnedCameraLoadStatus) {
                ArloOwnedCameraLoadingTransformer.Status.InFlight -> {
                    cameras.add(ProfileLoadingItem)
                }
                is ArloOwnedCameraLoadingTransformer.Status.Success -> {
                    cameras.addAll(loadStatus.cameras.map {
                        ArloWhitelistItem(
                            it,
                            it.isWhitelisted
                        )
                    })
                }
                is ArloOwnedCameraLoadingTransformer.Status.Failed -> {
                }
                // nothing extra to display
            }
        }
        // neither
        if (!user.hasBranetra() && !user.hasArlo()) {
            // Shown only when no provider is connected, whatever the load statuses are.
            cameras.add(ProfileButtonItem(user, ProfileButtonItem.Type.ADD_MY_CAMERAS))
        }

        // privacy faq
        cameras.add(PrivacyFaqButtonItem)
        // location, settings, logout, etc.
        cameras.add(ProfileHeaderItem.Location(user.address.geoLocation.toLatLng(), user, true))
        cameras.add(ProfileLocationItem(user))
        cameras.add(ProfileHeaderItem.Blank)
        cameras.add(ProfileAccountSettingsItem)
        cameras.add(ProfileLogoutButtonItem())
        cameras.add(ProfileFooterItem)

        // The first boolean is true while a save is InFlight and the second after an Error. Both
        // read the same field, so at most one is true.
        return ProfileFragment.UiModel(
            user,
            cameras.toList(),
            overriddenBaseUrl,
            nameEditStatus is NameEditTransformer.Status.InFlight,
            nameEditStatus is NameEditTransformer.Status.Error
        )
    }

    override fun modelUpdates(): Observable<ProfileFragment.UiModel> {
        // Both entry points throw if called off the main thread or after the subscriptions have
        // been disposed through the delegated host.
        MainThreadDisposable.verifyMainThread()
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // hide exposes the relay only as an Observable, so callers cannot push models into it.
        return modelRelay.hide()
    }

    override fun invoke(interaction: ProfileFragment.Interaction) {
        MainThreadDisposable.verifyMainThread()
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        // UI events join the same relay as internal results, so they are reduced in the order they
        // arrive.
        interactionRelay.accept(Interactions.UiInteraction(interaction))
    }
}
