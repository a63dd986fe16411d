/*
 * Turns edit-location screen events into UI models through a single state machine. UI events from
 * invoke and results from the injected location transformer both go into interactionRelay, and a
 * scan folds them into a State whose latest value is held in modelRelay for modelUpdates to map
 * into UiModel. Selecting or retrying a location pushes a LatLng into updateRelay, which feeds the
 * transformer, so requests leave the scan and their results come back into it. Both chains are
 * added to compositeSub, and once it is disposed invoke and modelUpdates reject calls. Both public
 * methods must be called on the main thread.
 */
package com.branetra.streety.ui.profile.view.activity

import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.profile.transformers.LocationEditTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import timber.log.Timber

class EditLocationReducer @Inject constructor(
        editTransformer: ObservableTransformer<LatLng, LocationEditTransformer.Status>
) : Reducer<EditLocationActivity.Interaction, EditLocationActivity.UiModel>,
        CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Carries locations to the transformer and is fed only from inside the scan below.
     */
    private val updateRelay = PublishRelay.create<LatLng>()

    init {
        // Results move to the main thread before reaching interactionRelay, so the scan sees them
        // on the same thread as UI events. interactionRelay is declared later but is read only
        // when a status arrives.
        updateRelay
                .compose(editTransformer)
                .filter { it !is LocationEditTransformer.Status.Inflight }
                .map { status ->
                    when (status) {
                        is LocationEditTransformer.Status.Success -> Interactions.LocationUpdateSuccess
                        is LocationEditTransformer.Status.Error -> Interactions.LocationUpdateError(status.error)
                        else -> throw IllegalStateException("unhandled type of status")
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ interactionRelay.accept(it) }, ThrowingTimberError, UnexpectedComplete())
                .addTo(compositeSub)
    }

    private val interactionRelay: PublishRelay<Interactions> = PublishRelay.create<Interactions>()
    /**
     * Holds the latest State and replays it, so a late subscriber to modelUpdates gets the current
     * model at once.
     */
    private val modelRelay = BehaviorRelay.create<State>()

    override fun invoke(uiInteraction: EditLocationActivity.Interaction) {
        MainThreadDisposable.verifyMainThread()
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        interactionRelay.accept(Interactions.UiInteraction(uiInteraction))
    }

    override fun modelUpdates(): Observable<EditLocationActivity.UiModel> {
        MainThreadDisposable.verifyMainThread()
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return modelRelay.map { it.toUiModel() }
    }

    private data class State(
            val inflightRequest: LatLng? = null,
            val latestError: Throwable? = null,
            val finishing: Boolean = false
    ) {
        /**
         * As an example of the mapping, a pending LatLng with an error gives Error, and finishing
         * with nothing pending gives Done. Any combination not listed, such as an error with no
         * pending request, throws.
         */
        fun toUiModel(): EditLocationActivity.UiModel {

            return when {
                inflightRequest == null && latestError == null && !finishing -> EditLocationActivity.UiModel.Idle
                inflightRequest != null && latestError == null && !finishing -> EditLocationActivity.UiModel.Loading
                inflightRequest != null && latestError != null && !finishing -> EditLocationActivity.UiModel.Error(latestError)
                inflightRequest == null && finishing -> EditLocationActivity.UiModel.Done
                else -> throw IllegalStateException("Unknown state of reducer: $this")
            }
        }
    }

    private sealed class Interactions {

        data class UiInteraction(val interaction: EditLocationActivity.Interaction) : Interactions()

        object LocationUpdateSuccess : Interactions()

        data class LocationUpdateError(val error: Throwable) : Interactions()

    }

    init {
        // This block subscribes to interactionRelay immediately, so it must follow both relay
        // declarations. scan emits the empty State first, which makes modelUpdates start at Idle.
        interactionRelay
                .doOnEach { Timber.i("$it") }
                .scan(State()) { state, interaction ->
                    when (interaction) {

                        is Interactions.UiInteraction -> {
                            when (val uiInteraction = interaction.interaction) {

                                is EditLocationActivity.Interaction.Selected -> {
                                    // The request is sent before the new state is returned, and
                                    // the pending LatLng is kept so that Retry can resend it.
                                    updateRelay.accept(uiInteraction.location)
                                    state.copy(inflightRequest = uiInteraction.location)
                                }

                                EditLocationActivity.Interaction.Retry -> {
                                    updateRelay.accept(state.inflightRequest)
                                    // Resends the stored location and clears the error, which
                                    // moves the model back to Loading.
                                    state.copy(latestError = null)
                                }
                                // Drops both the request and the error, which returns the model to
                                // Idle.
                                EditLocationActivity.Interaction.ErrorCancel -> state.copy(inflightRequest = null, latestError = null)
                            }
                        }

                        is Interactions.LocationUpdateError -> state.copy(latestError = interaction.error)

                        // Clears the request and the error and sets finishing, which maps to Done.
                        Interactions.LocationUpdateSuccess -> state.copy(inflightRequest = null,
                                latestError = null, finishing = true)

                    }
                }
                .doOnEach { Timber.i("$it") }
                .subscribe({ modelRelay.accept(it) }, ThrowingTimberError, UnexpectedComplete())
                .addTo(compositeSub)

    }
}
