/*
 * Keeps a model with the load status of a system list and updates it from two sources: UI
 * interactions and results from the injected load transformer. Both sources feed one interaction
 * subject, whose events are paired with the latest model, and each resulting model is pushed to a
 * behavior subject that callers observe. The load runs once at start and again each time
 * invalidate() fires, which Retry does. The subscriptions made in init are held in compositeSub,
 * and once that is disposed, modelUpdates and invoke throw.
 */
package com.branetra.streety.ui.profile.vivintsystemselect

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.LoadStatus
import com.branetra.streety.api.contract.branetra.BranetraSystem
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.rx.ofFirstType
import com.branetra.streety.framework.timber.TimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import dagger.Binds
import dagger.Module
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class BranetraSystemSelectReducer @Inject constructor(
    branetraSystemLoadTransformer: ObservableTransformer<Unit, BranetraSystemLoadTransformer.Status>
) : Reducer<BranetraSystemSelectInteraction, BranetraSystemSelectReducer.Model>,
    CompositeSubHost by CompositeSubHost.Impl(),
    InvalidationBus by InvalidationBus.Impl() {

    private sealed class Interaction {
        data class UiInteraction(val interaction: BranetraSystemSelectInteraction) : Interaction()

        data class SystemListUpdate(
            val value: LoadStatus<List<BranetraSystem>>
        ) : Interaction()
    }

    /**
     * UI events and list updates both go through this subject, so every model change is made on
     * one serial path against the latest model.
     */
    private val interactionSubject: PublishSubject<Interaction> = PublishSubject.create()

    /**
     * The default model gives withLatestFrom a value from the start; without it, interactions
     * arriving before the first model would be dropped.
     */
    private val modelSubject: BehaviorSubject<Model> = BehaviorSubject.createDefault(
        Model(LoadStatus.InFlight(emptyList())))

    data class Model(
        val branetraSystems: LoadStatus<List<BranetraSystem>>
    )

    override fun modelUpdates(): Observable<Model> {
        // require throws IllegalArgumentException after the host is disposed, rather than handing
        // out a stream that no longer updates.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return modelSubject.hide()
    }

    override fun invoke(interaction: BranetraSystemSelectInteraction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        interactionSubject.onNext(Interaction.UiInteraction(interaction))
    }

    init {
        // publish shares the paired stream between both branches, so the upstream is subscribed
        // once and each interaction is seen by both filters.
        interactionSubject.withLatestFrom(
            modelSubject,
            BiFunction<Interaction, Model, Pair<Interaction, Model>> { interaction, model ->
                interaction to model
            }
        ).publish { stream -> Observable.mergeArray(
            stream.ofFirstType(Interaction.SystemListUpdate::class).map {
                (interaction, model) -> model.copy((interaction as Interaction.SystemListUpdate).value)
            },

            stream.ofFirstType(Interaction.UiInteraction::class)
                .map { (interaction, model) -> (interaction as Interaction.UiInteraction).interaction to model }
                .ofFirstType(BranetraSystemSelectInteraction.Retry::class).map { (interaction, model) ->
                    interaction as BranetraSystemSelectInteraction.Retry
                    // Emits on invalidations, which restarts the load pipeline below; the
                    // unchanged model is re-emitted here, and the status change arrives later as a
                    // SystemListUpdate.
                    invalidate()
                    model
                }
        ) }.subscribe(
            modelSubject::onNext,
            TimberError,
            UnexpectedComplete()
        ).addTo(compositeSub)


        // InFlight and Error keep the last known systems; Success replaces them.
        invalidations.observeOn(AndroidSchedulers.mainThread())
            .startWith(Unit)
            .compose(branetraSystemLoadTransformer)
            .scan<LoadStatus<List<BranetraSystem>>>(LoadStatus.InFlight(emptyList())) {
                // The seed matches the default model, and startWith(Unit) makes the first load run
                // without waiting for an invalidation.
                last, next -> when (next) {
                    is BranetraSystemLoadTransformer.Status.InFlight -> {
                        LoadStatus.InFlight(last.value)
                    }
                    is BranetraSystemLoadTransformer.Status.Failure -> {
                        // For example, Success([a, b]) followed by Failure(e) yields Error(value =
                        // [a, b], error = e).
                        LoadStatus.Error(
                            value = last.value,
                            error = next.error
                        )
                    }
                    is BranetraSystemLoadTransformer.Status.Success -> {
                        LoadStatus.Success(next.systems)
                    }


                }
            }.map { Interaction.SystemListUpdate(it) }
            .subscribe(
                interactionSubject::onNext,
                TimberError,
                UnexpectedComplete()
            )
            .addTo(compositeSub)
    }

    /**
     * Lets Dagger supply this class wherever the Reducer interface with these type arguments is
     * requested.
     */
    @Module
    abstract class BindingModule {
        @Binds
        abstract fun reducer(impl: BranetraSystemSelectReducer):
                Reducer<BranetraSystemSelectInteraction, Model>
    }
}
