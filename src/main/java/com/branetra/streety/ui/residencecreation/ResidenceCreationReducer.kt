package com.branetra.streety.ui.residencecreation

import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.data.AppEvents
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class ResidenceCreationReducer @Inject constructor(
        userObservable: Observable<User>,
        systemLoader: ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>,
        countTransformer: ObservableTransformer<BranetraSystem, SplatCamCountTransformer.Status>,
        referralCodeTransformer: ObservableTransformer<ReferralCode, ReferralCodeUploadTransformer.Status>,
        userNameUpdateTransformer: ObservableTransformer<String, UserNameUpdateTransformer.Status>,
        imageUploadTransformer: ObservableTransformer<File, UserImageUploadTransformer.Status>,
        residenceCreationTransformer: ObservableTransformer<ResidenceCreationTransformer.Request, ResidenceCreationTransformer.Status>,
        geoCodeAddressTransformer: ObservableTransformer<String, GeoCodeAddressTransformer.Status>,
        analyticsManager: AnalyticsManager,
        firebaseRefCode: ReferralCode
) : Reducer, CompositeSubHost by CompositeSubHost.Impl() {
    private val modelSubject: BehaviorSubject<State> = BehaviorSubject.create()
    private val interactionSubject: PublishSubject<Interaction> = PublishSubject.create()

    /**
     * Geocoding results are fed back as interactions; a completed status that is not Success is
     * treated as failure and returns the user to the Location step.
     */
    private val geoCodeRelay = PublishRelay.create<String>().apply {
        compose(geoCodeAddressTransformer)
                .filter { it.isComplete() }
                .map {
                    // Only completed statuses reach the mapping because of the filter above.
                    when (it) {
                        is GeoCodeAddressTransformer.Status.Success ->
                            Interaction.GeoCodeSuccess(it.location)
                        else -> Interaction.GeoCodeFailure
                    }
                }
                .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete())
                .addTo(compositeSub)
    }

    init {
        // Created before the reduction stream is subscribed so the side-effect branches can push
        // into them.
        val referralCodeRelay = PublishRelay.create<ReferralCode>()
        val userNameRelay = PublishRelay.create<String>()
        val imageUploadRelay = PublishRelay.create<File>()
        val residenceCreateRelay = PublishRelay.create<ResidenceCreationTransformer.Request>()

        // Reused by InitializeState, which resets to this exact value and discards any state
        // reduced so far.
        val state = State(uiState = ResidenceCreationActivity.UiModel.Loading, referralCode = firebaseRefCode)
        // Latest reduced state, fed back into the next reduction
        val resultSubject = BehaviorSubject.createDefault(state)

        interactionSubject
                .startWith(Interaction.InitializeState)
                .doOnNext { Timber.i("Interaction: $it") }
                .withLatestFrom(resultSubject, userObservable, Function3<Interaction, State, User, State> { interaction, currentState, _ ->
                    when (interaction) {
                        is Interaction.GeoCodeSuccess ->
                            currentState.copy(location = interaction.location,
                                    uiState = ResidenceCreationActivity.UiModel.Selecting(
                                    pendingRequest =
                                    ResidenceCreationActivity.UiModel.Step.Location))
                        is Interaction.InitializeState -> state
                        is Interaction.SystemsLoaded -> {
                            // Loaded systems replace the list wholesale; a later emission of
                            // userObservable reloads and overwrites it, and moves the flow back to
                            // the Location step.
                            currentState.copy(
                                    loadedSystems = interaction.systems.map {
                                        // camCount here is already filtered to be above zero by
                                        // the loading pipeline below.
                                        BranetraSystemSelectItem(it.system, it.camCount)
                                    },
                                    uiState = ResidenceCreationActivity.UiModel.Selecting(
                                            pendingRequest = ResidenceCreationActivity.UiModel.Step.Location))
                        }
                        is Interaction.Ui -> when (val uiInteraction = interaction.interaction) {
                            is ResidenceCreationActivity.Interaction.OnResidenceCreationSystemSelected ->
                                currentState.copy(
                                        system = uiInteraction.branetraSystem.apply { isSelected = true },
                                        systemLocation = uiInteraction.branetraSystem.system.location,
                                        uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                pendingRequest = ResidenceCreationActivity.UiModel.Step.Welcome))
                            is ResidenceCreationActivity.Interaction.OnResidenceCreationNameChanged ->
                                currentState.copy(name = uiInteraction.name)
                            is ResidenceCreationActivity.Interaction.OnResidenceCreationImageUpdate ->
                                currentState.copy(image = uiInteraction.profileImage)
                            is ResidenceCreationActivity.Interaction.OnResidenceCreationNextPressed -> when (val uiState = currentState.uiState) {
                                is ResidenceCreationActivity.UiModel.Selecting ->
                                    when (val request = uiState.pendingRequest) {
                                        is ResidenceCreationActivity.UiModel.Step.Welcome ->
                                            currentState.copy(
                                                    uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                            pendingRequest = request.next()),
                                                    location = currentState.location ?: currentState.systemLocation)
                                        is ResidenceCreationActivity.UiModel.Step.Location ->
                                            currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                    pendingRequest = request.next(), isLoading = true))
                                        is ResidenceCreationActivity.UiModel.Step.Cameras ->
                                            currentState.copy(
                                                    uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                            pendingRequest = request.next()))
                                        is ResidenceCreationActivity.UiModel.Step.Video ->
                                            currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                    pendingRequest = request.next()))
                                        is ResidenceCreationActivity.UiModel.Step.Name ->
                                            currentState.copy(
                                                    uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                            pendingRequest = request.next(),
                                                            isLoading = true))
                                        is ResidenceCreationActivity.UiModel.Step.Image ->
                                            currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(
                                                    pendingRequest = request.next(), isLoading = true))
                                        is ResidenceCreationActivity.UiModel.Step.Done ->
                                            currentState /* Nothing to do here */
                                    }
                                is ResidenceCreationActivity.UiModel.Loading ->
                                    currentState /* Should not receive if in loading state; no actions to take. */
                                is ResidenceCreationActivity.UiModel.Finished ->
                                    currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(
                                            pendingRequest = ResidenceCreationActivity.UiModel.Step.Location))
                                is ResidenceCreationActivity.UiModel.Error ->
                                    currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(
                                            pendingRequest = uiState.pendingRequest))
                            }
                            is ResidenceCreationActivity.Interaction.OnGeoCodeAddress ->
                                currentState.copy(uiState = ResidenceCreationActivity.UiModel.Loading)
                                        .also { geoCodeRelay.accept(uiInteraction.systemName) }
                            else -> currentState.copy(uiState = ResidenceCreationActivity.UiModel.Loading)
                        }
                        is Interaction.GeoCodeFailure ->
                            currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(pendingRequest = ResidenceCreationActivity.UiModel.Step.Location))
                        is Interaction.NetRequestSuccess -> when (interaction.step) {
                            is ResidenceCreationActivity.UiModel.Step.Location ->
                                currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(pendingRequest = ResidenceCreationActivity.UiModel.Step.Location))
                            is ResidenceCreationActivity.UiModel.Step.Welcome ->
                                currentState.copy(uiState = currentState.referralCode.let { ResidenceCreationActivity.UiModel.Selecting(pendingRequest = it.uses?.size?.let { size ->
                                    when {
                                        // More than one recorded use skips the Welcome step and
                                        // jumps to Cameras; a null uses list or a size of 0 or 1
                                        // keeps the user on Welcome.
                                        size > 1 -> ResidenceCreationActivity.UiModel.Step.Cameras
                                        else -> ResidenceCreationActivity.UiModel.Step.Welcome
                                    } } ?: ResidenceCreationActivity.UiModel.Step.Welcome) })
                            is ResidenceCreationActivity.UiModel.Step.Cameras ->
                                currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(pendingRequest = ResidenceCreationActivity.UiModel.Step.Image))
                            is ResidenceCreationActivity.UiModel.Step.Name,
                            is ResidenceCreationActivity.UiModel.Step.Done,
                            is ResidenceCreationActivity.UiModel.Step.Image ->
                                currentState.copy(uiState = ResidenceCreationActivity.UiModel.Selecting(
                                        pendingRequest = interaction.step.next()))
                            else -> throw IllegalArgumentException("Can't handle success for ${interaction.step}")
                        }
                        is Interaction.NetRequestFailed -> currentState.copy(uiState =
                        ResidenceCreationActivity.UiModel.Error(pendingRequest = interaction.step))
                    }.also { newState ->
                        val newUiState = newState.uiState
                        // Every transition into a Selecting state is tracked, including repeats of
                        // the same step (for example returning to Location after a geocode
                        // failure), so the same status can be sent more than once.
                        if (newUiState is ResidenceCreationActivity.UiModel.Selecting) {
                            val status = when (newUiState.pendingRequest) {
                                is ResidenceCreationActivity.UiModel.Step.Welcome -> ResidenceCreationActivity.AnalyticsStatus.OpenedFlow
                                is ResidenceCreationActivity.UiModel.Step.Location -> ResidenceCreationActivity.AnalyticsStatus.VisitedLocationStep
                                is ResidenceCreationActivity.UiModel.Step.Cameras -> ResidenceCreationActivity.AnalyticsStatus.VisitedCameraViewStep
                                is ResidenceCreationActivity.UiModel.Step.Video -> ResidenceCreationActivity.AnalyticsStatus.VisitedCameraLoopStep
                                is ResidenceCreationActivity.UiModel.Step.Image -> ResidenceCreationActivity.AnalyticsStatus.VisitedGreetingImageStep
                                is ResidenceCreationActivity.UiModel.Step.Name -> ResidenceCreationActivity.AnalyticsStatus.VisitedGreetingNameStep
                                is ResidenceCreationActivity.UiModel.Step.Done -> ResidenceCreationActivity.AnalyticsStatus.VisitedDoneStep
                            }
                            analyticsManager.trackEvent(AppEvents.RESIDENCE_CREATION_FLOW_STATUS,
                                    hashMapOf<String, String>().apply {
                                        this.put("status", status.str)
                                        // The "userId" key carries the state's name field, which
                                        // is the empty string until a name change arrives.
                                        this.put("userId", newState.name)
                                    })
                        }
                        // The new state is pushed back into resultSubject here, inside the
                        // reduction, so the very next interaction is reduced against it; moving
                        // this after the stream would make consecutive interactions see a stale
                        // state.
                        resultSubject.onNext(newState)
                    }
                })
                .startWith(state)
                .skip(1)
                .doOnNext {
                    // Side effects fire only for states that are Selecting with isLoading set; the
                    // NextPressed branches for Location, Name and Image set isLoading, and each
                    // relay's completion comes back as NetRequestSuccess or NetRequestFailed,
                    // which clears isLoading. Adding a new loading step requires a matching branch
                    // here, otherwise the else throws.
                    if (it.uiState is ResidenceCreationActivity.UiModel.Selecting
                            && it.uiState.isLoading)
                        when (val loadingType = it.uiState.pendingRequest) {
                            is ResidenceCreationActivity.UiModel.Step.Name ->
                                userNameRelay.accept(it.name)
                            is ResidenceCreationActivity.UiModel.Step.Image ->
                                imageUploadRelay.accept(File((it.image as ProfileImage.Image).image.path))
                            is ResidenceCreationActivity.UiModel.Step.Location -> {
                                // When no location has been chosen, the referral code is sent with
                                // an empty uses list, which downstream makes the Welcome success
                                // route back to Welcome rather than skip ahead.
                                referralCodeRelay.accept(when {
                                    it.location != null -> it.referralCode
                                    else -> it.referralCode.copy(uses = listOf())
                                })
                            }
                            is ResidenceCreationActivity.UiModel.Step.Done -> { residenceCreateRelay.accept(ResidenceCreationTransformer.Request(
                                    requireNotNull(it.system?.system?.systemId), requireNotNull(it.location ?: it.systemLocation),
                                    it.name, it.image)) }
                            else -> throw IllegalArgumentException("Can't handle $loadingType as it is")
                        }
                }
                .doOnNext { Timber.i("State: $it") }
                .subscribe(modelSubject::onNext, ThrowingTimberError, UnexpectedComplete()).addTo(compositeSub)

        // Each network relay maps its completed status back into an interaction tagged with the
        // step it served, so results re-enter the reducer in the order the requests complete.
        referralCodeRelay.compose(referralCodeTransformer)
                .filter { it.isComplete() }
                .map {
                    // Incomplete statuses are filtered out above, so only Success and Failed are
                    // expected; any other complete status throws.
                    when (it) {
                        is ReferralCodeUploadTransformer.Status.Success -> Interaction.NetRequestSuccess(it.step)
                        is ReferralCodeUploadTransformer.Status.Failed -> Interaction.NetRequestFailed(it.step)
                        else -> throw IllegalArgumentException("We can't accept Not Started type")
                    }
                }
                .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete()).addTo(compositeSub)

        userNameRelay.compose(userNameUpdateTransformer)
                .filter { it.isComplete() }
                .map {
                    when (it) {
                        is UserNameUpdateTransformer.Status.Success -> Interaction.NetRequestSuccess(it.step)
                        is UserNameUpdateTransformer.Status.Failed -> Interaction.NetRequestFailed(it.step)
                        else -> throw IllegalArgumentException("We cannot accept not started")
                    }
                }
                .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete()).addTo(compositeSub)

        imageUploadRelay.compose(imageUploadTransformer)
                .filter { it.isComplete() }
                .map {
                    when (it) {
                        is UserImageUploadTransformer.Status.Success -> Interaction.NetRequestSuccess(it.step)
                        is UserImageUploadTransformer.Status.Failed -> Interaction.NetRequestFailed(it.step)
                        else -> throw IllegalArgumentException("We cannot accept not started")
                    }
                }
                .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete()).addTo(compositeSub)

        residenceCreateRelay.compose(residenceCreationTransformer)
                .filter { it.isComplete() }
                .map {
                    when (it) {
                        is ResidenceCreationTransformer.Status.Success -> Interaction.NetRequestSuccess(it.step)
                        is ResidenceCreationTransformer.Status.Failed -> Interaction.NetRequestFailed(it.step)
                        else -> throw IllegalArgumentException("We cannot accept not started")
                    }
                }
                .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete()).addTo(compositeSub)

        // Each User emission triggers a fresh system load. Systems are fetched, each is paired
        // with its camera count, and those with no cameras are dropped. A failed load yields no
        // SystemsLoaded event at all, so the UI stays in its current state.
        userObservable.flatMap {
            // systemLoader is applied to a single Unit, so one load request is made per user
            // emission.
            systemLoader.apply(Observable.just(Unit)).flatMap { status ->
                when (status) {
                    is BranetraSystemLoadTransformer.Status.Success ->
                        Observable.fromIterable(status.systems)
                                .flatMap { branetraSystem ->
                                    countTransformer.apply(Observable.just(branetraSystem))
                                            .filter { splatCount -> splatCount.isComplete() }
                                            .map {
                                                // Only completed count statuses reach this point;
                                                // anything other than Success throws and ends the
                                                // whole system-loading subscription through
                                                // ThrowingTimberError.
                                                when (it) {
                                                    is SplatCamCountTransformer.Status.Success ->
                                                        SystemWithCamCount(
                                                                system = it.branetraSystem, camCount = it.cams.size)
                                                    else -> throw IllegalArgumentException("No other options")
                                                }
                                            }
                                            .filter { systemWithCamCount -> systemWithCamCount.camCount > 0 }
                                }.toList().toObservable()
                    else -> Observable.empty<List<SystemWithCamCount>>()
                }
            }
        }
                .map { Interaction.SystemsLoaded(it) }
                .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete()).addTo(compositeSub)
    }

    /**
     * Wraps UI events so they share the single reduction stream with network and geocode results.
     */
    override operator fun invoke(interaction: ResidenceCreationActivity.Interaction) {
        // Fails fast after disposal rather than emitting into a stream nobody consumes.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        interactionSubject.onNext(Interaction.Ui(interaction))
    }

    /**
     * Only uiState reaches the view; distinctUntilChanged suppresses states that differ only in
     * fields such as name or image.
     */
    override fun modelUpdates(): Observable<ResidenceCreationActivity.UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return modelSubject
                .hide()
                .map { it.uiState }
                .distinctUntilChanged()
    }

    /**
     * Inputs to the reducer: UI events plus the results of the asynchronous requests the reducer
     * itself starts.
     */
    private sealed class Interaction {
        data class Ui(val interaction: ResidenceCreationActivity.Interaction) : Interaction()
        data class SystemsLoaded(val systems: List<SystemWithCamCount>) : Interaction()
        data class NetRequestSuccess(val step: ResidenceCreationActivity.UiModel.Step) : Interaction()
        data class NetRequestFailed(val step: ResidenceCreationActivity.UiModel.Step) : Interaction()
        data class GeoCodeSuccess(val location: LatLng) : Interaction()
        object GeoCodeFailure : Interaction()
        object InitializeState : Interaction()
    }

    /**
     * location is a user-chosen or geocoded point and systemLocation the selected system's own
     * location; the final request prefers location and falls back to systemLocation.
     */
    private data class State(
            val loadedSystems: List<BranetraSystemSelectItem>? = null,
            val system: BranetraSystemSelectItem? = null,
            val name: String = "",
            val image: ProfileImage? = null,
            val location: LatLng? = null,
            val uiState: ResidenceCreationActivity.UiModel,
            val pendingRequest: ResidenceCreationActivity.UiModel.Step? = null,
            val systemLocation: LatLng? = null,
            val referralCode: ReferralCode
    )

    /**
     * Pairs a system with how many cameras the count request returned.
     */
    private data class SystemWithCamCount(
            val system: BranetraSystem,
            val camCount: Int
    )
}
