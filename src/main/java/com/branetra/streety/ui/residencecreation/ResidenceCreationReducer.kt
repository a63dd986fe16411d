/*
 * Runs the residence creation flow as a reducer: every UI interaction and every network result
 * becomes an Interaction on one subject, and the scan function reduces it against the latest State
 * and user. The scan function stores each new State in stateSubject, and the result is then pushed
 * into modelSubject. When a model enters a NetworkRequestInFlight page, its pending step is sent
 * to one of four request relays. Each relay, like the geocode relay, runs its transformer, drops
 * in-flight statuses and feeds the outcome back as an Interaction, which closes the loop.
 */
package com.branetra.streety.ui.residencecreation

import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.data.ReferralCode
import com.branetra.streety.api.contract.account.data.User
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.data.AnalyticsManager
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.ui.profile.ProfileImage
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemLoadTransformer
import com.branetra.streety.ui.profile.vivintsystemselect.BranetraSystemSelectItem
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import javax.inject.Inject

/**
 * Every subscription made in init is added to compositeSub from the delegated CompositeSubHost, so
 * disposing the reducer stops the whole loop; after that, invoke and modelUpdates throw.
 */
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
) : Reducer<ResidenceCreationActivity.Interaction, ResidenceCreationActivity.UiModel>,
        CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Interactions from both the view and the result chains enter here, so they are reduced one
     * after another against a single state.
     */
    private val interactionSubject: PublishSubject<Interaction> = PublishSubject.create()

    /**
     * Latest reduced state; the scan function pushes every state here, and the next interaction
     * is reduced against it.
     */
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(
            State(uiState = ResidenceCreationActivity.UiModel.Loading, referralCode = firebaseRefCode))

    /**
     * States after the side effects were dispatched; the view reads its models from here.
     */
    private val modelSubject: BehaviorSubject<State> = BehaviorSubject.create()

    /**
     * The scan function sends a system's address here when the system has no location; the result
     * comes back as GeoCodeSuccess or GeoCodeFailure.
     */
    internal val geoCodeRelay: PublishRelay<String> = PublishRelay.create()

    /**
     * This block runs after the property initializers above it, which is why the subjects and
     * geoCodeRelay already exist when it subscribes to them.
     */
    init {
        // These relays are local: only PendingRequestDispatcher writes to them and only the chains
        // below read them.
        val refCodeRelay = PublishRelay.create<ReferralCode>()
        val nameUpdateRelay = PublishRelay.create<String>()
        val imageUploadRelay = PublishRelay.create<File>()
        val residenceCreateRelay = PublishRelay.create<ResidenceCreationTransformer.Request>()
        // Pushes into modelSubject, the subject that both the dispatcher chain and modelUpdates
        // observe.
        val modelOnNext = BehaviorSubjectOnNext(modelSubject)

        // startWith makes the scan function run once on the default Loading state before any view
        // input. withLatestFrom drops any interaction that arrives before userObservable has
        // emitted, InitializeState included.
        interactionSubject
                .startWith(Interaction.InitializeState)
                .doOnNext(InteractionLogger)
                .withLatestFrom(stateSubject, userObservable, ResidenceCreationScanFunction(stateSubject, this, analyticsManager))
                .doOnNext(StateLogger)
                .subscribe({ modelOnNext(it) }, ThrowingTimberError)
                .addTo(compositeSub)

        // A request is started once per NetworkRequestInFlight page: states that keep the page
        // (a late geocode result, say) do not send it again, a retry does.
        modelSubject
                .distinctUntilChanged(UiStateSelector)
                .filter { it.uiState is ResidenceCreationActivity.UiModel.NetworkRequestInFlight }
                .subscribe(PendingRequestDispatcher(refCodeRelay, nameUpdateRelay, imageUploadRelay, residenceCreateRelay), ThrowingTimberError)
                .addTo(compositeSub)

        // GeoCodeNotInFlight drops progress statuses, so only a final geocode outcome becomes
        // GeoCodeSuccess or GeoCodeFailure and is reduced into a new State.
        geoCodeRelay
                .compose(geoCodeAddressTransformer)
                .filter(GeoCodeNotInFlight)
                .map(GeoCodeStatusToInteraction)
                .subscribe(FunctionAsConsumer(OnNextInteraction(interactionSubject)), ThrowingTimberError)
                .addTo(compositeSub)

        // The four request chains share one shape: a relay filled by the dispatcher, a
        // transformer, a filter that drops in-flight statuses, and a mapper to an Interaction fed
        // back through interactionSubject.
        refCodeRelay
                .compose(referralCodeTransformer)
                .filter(NotInFlightPredicate)
                .map(ReferralCodeUploadInteraction)
                .subscribe(FunctionAsConsumer(OnNextInteraction(interactionSubject)), ThrowingTimberError)
                .addTo(compositeSub)

        // The name chosen in the flow goes through userNameUpdateTransformer; its final status is
        // mapped by UserNameUpdateInteraction.
        nameUpdateRelay
                .compose(userNameUpdateTransformer)
                .filter(UserNameNotInFlight)
                .map(UserNameUpdateInteraction)
                .subscribe(FunctionAsConsumer(OnNextInteraction(interactionSubject)), ThrowingTimberError)
                .addTo(compositeSub)

        // The picked image file is uploaded by imageUploadTransformer; its final status is mapped
        // by UserImageStatusToInteraction.
        imageUploadRelay
                .compose(imageUploadTransformer)
                .filter(UserImageNotInFlight)
                .map(UserImageStatusToInteraction)
                .subscribe(FunctionAsConsumer(OnNextInteraction(interactionSubject)), ThrowingTimberError)
                .addTo(compositeSub)

        // The Request assembled by the dispatcher goes through residenceCreationTransformer; its
        // final status is mapped by ResidenceCreationStatusToInteraction.
        residenceCreateRelay
                .compose(residenceCreationTransformer)
                .filter(ResidenceCreationNotInFlight)
                .map(ResidenceCreationStatusToInteraction)
                .subscribe(FunctionAsConsumer(OnNextInteraction(interactionSubject)), ThrowingTimberError)
                .addTo(compositeSub)

        // The systems are loaded once, for the first user; the flow's own user update must not
        // reload them and throw the flow back to its first page.
        userObservable
                .take(1)
                .flatMap(UserSystemsLoader(systemLoader, countTransformer))
                .map(SystemsLoadedInteraction)
                .subscribe(FunctionAsConsumer(SubjectOnNext(interactionSubject)), ThrowingTimberError)
                .addTo(compositeSub)
    }

    /**
     * Wraps the view's interaction in Interaction.Ui, so the scan function can tell it apart from
     * internal results.
     */
    override operator fun invoke(interaction: ResidenceCreationActivity.Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        interactionSubject.onNext(Interaction.Ui(interaction))
    }

    /**
     * Because modelSubject is a BehaviorSubject, a new subscriber gets the latest model at once.
     * distinctUntilChanged stops a new State that keeps the same uiState from reaching the view
     * again.
     */
    override fun modelUpdates(): Observable<ResidenceCreationActivity.UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return modelSubject
                .hide()
                .map(UiStateSelector)
                .distinctUntilChanged()
    }

    /**
     * Interaction is the scan function's input. Ui comes from invoke, SystemsLoaded from the
     * one-time system load, and the NetRequest and GeoCode results from the relay chains.
     * InitializeState is emitted only once, by startWith.
     */
    internal sealed class Interaction {
        data class Ui(val interaction: ResidenceCreationActivity.Interaction) : Interaction()
        data class SystemsLoaded(val systems: List<SystemWithCamCount>) : Interaction()
        data class NetRequestSuccess(val step: ResidenceCreationActivity.UiModel.Step) : Interaction()
        data class NetRequestFailed(val step: ResidenceCreationActivity.UiModel.Step) : Interaction()
        data class GeoCodeSuccess(val location: LatLng) : Interaction()
        object GeoCodeFailure : Interaction()
        object InitializeState : Interaction()
    }

    /**
     * location is the pin the user placed and systemLocation the selected system's own (or
     * geocoded) location; pendingRequest is the network step to run or retry.
     */
    internal data class State(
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
     * Holds one loaded system together with the count produced for it by countTransformer;
     * SystemsLoaded carries a list of them into the scan function.
     */
    internal data class SystemWithCamCount(
            val system: BranetraSystem,
            val camCount: Int
    )
}
