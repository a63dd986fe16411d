package com.branetra.streety.ui.profile.view.activity

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.contract.account.IdentityProvider
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.ReducerWithSideEffects
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.profile.view.data.AssociatedAccountItem
import io.reactivex.Observable
import io.reactivex.android.MainThreadDisposable

/**
 * A [Reducer] for body item of associated account.
 * Constructor parameters:
 * - [superReducer] is reducer of the parent controller.
 * - [identityProvider] is the provider for the particular item of the body.
 * - [isConnected] indicate the current association status.
 * - [email] of an associated entry.
 */
class AssociatedAccountItemReducer(
        val identityProvider: IdentityProvider,
        val isConnected: Boolean,
        val email: String?,
        val superReducer: ReducerWithSideEffects<AccountSettingsActivity.Interaction, AccountSettingsActivity.UiModel, AccountSettingsActivity.SideEffect>
) : Reducer<AssociatedAccountItem.Interaction, AssociatedAccountItem.UiModel>, CompositeSubHost by CompositeSubHost.Impl() {

    /**
     * Replays the latest state to each new subscriber of modelUpdates, so a view that binds late
     * still gets the initial Idle model emitted by scan.
     */
    private val modelRelay: BehaviorRelay<State> = BehaviorRelay.create()
    private val interactionRelay: PublishRelay<Interaction> = PublishRelay.create()

    /**
     * State for the item reducer.
     * - [uiState] the current state of UiModel to be displayed.
     */
    private data class State(val uiState: AssociatedAccountItem.UiModel)

    /**
     * Wraps UI events so the scan can take other interaction kinds beside Ui.
     */
    private sealed class Interaction {
        internal data class Ui(val interaction: AssociatedAccountItem.Interaction) : Interaction()
    }

    /**
     * The scan subscription starts at construction, so modelRelay holds the initial Idle state
     * even before any interaction.
     */
    init {
        /**
         * Takes ui events and apply them as to current ui state of item.
         */
        interactionRelay.scan(State(//initial state
                uiState = AssociatedAccountItem.UiModel.Idle(
                        isConnected = isConnected,
                        email = email
                )
        )) { lastState: State, interaction: Interaction ->
            when (interaction) {
                is Interaction.Ui -> when (interaction.interaction) {
                    is AssociatedAccountItem.Interaction.Update -> lastState.copy(
                            uiState = AssociatedAccountItem.UiModel.Idle(interaction.interaction.isConnected)
                    )
                    is AssociatedAccountItem.Interaction.Connect -> lastState.apply {
                        // Connect asks the parent reducer to associate this provider and shows
                        // InFlight until the result comes back. The callback feeds the outcome
                        // back through this reducer as an Update, so the item leaves InFlight only
                        // when the parent calls it.
                        superReducer(AccountSettingsActivity.Interaction.AssociateProvider(identityProvider) { isConnected ->
                            this@AssociatedAccountItemReducer(AssociatedAccountItem.Interaction.Update(isConnected = isConnected))
                        })
                    }.copy(uiState = AssociatedAccountItem.UiModel.InFlight)
                    is AssociatedAccountItem.Interaction.Disconnect -> lastState.copy(
                            uiState = AssociatedAccountItem.UiModel.Idle(isConnected = false)
                    )
                }
            }
        }.subscribe({
            // Each reduced state, including the seed, is pushed to modelRelay; errors are rethrown
            // through the timber handler and completion is reported as unexpected.
            modelRelay.accept(it)
        }, ThrowingTimberError, UnexpectedComplete())
    }

    override fun modelUpdates(): Observable<AssociatedAccountItem.UiModel> {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return modelRelay.hide().map { it.uiState }
    }

    /**
     * @param interaction UI event to be reduced.
     */
    override fun invoke(interaction: AssociatedAccountItem.Interaction) {
        // Interactions are accepted only on the main thread and only while the reducer is not
        // disposed, so states are reduced in the order they arrive.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadDisposable.verifyMainThread()
        interactionRelay.accept(Interaction.Ui(interaction))
    }
}
