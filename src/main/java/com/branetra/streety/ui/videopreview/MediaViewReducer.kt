/*
 * Turns one media URL into a stream of UI models. A download pipeline is fed first by the URL and
 * later by reload requests, and each download status it yields becomes an internal interaction. A
 * scan over all interactions then maps the newest one to InFlight, Failed or Success and replays
 * it through a behavior relay. UI events arrive through invoke on the main thread. Both
 * subscriptions and every downloaded file are tied to the composite subscription, so neither
 * modelUpdates nor invoke may be called after disposal.
 */
package com.branetra.streety.ui.videopreview

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.ui.videopreview.ClipViewActivity.Interaction
import com.branetra.streety.ui.videopreview.ClipViewActivity.UiModel
import com.branetra.streety.ui.videopreview.transformers.MediaDownloadTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import rx.android.MainThreadSubscription
import java.io.File

class MediaViewReducer(
    mediaDownloadTransformer: ObservableTransformer<MediaDownloadTransformer.Request, MediaDownloadTransformer.Status>,
    val mediaUrl: String,
    val isArlo: Boolean
) : Reducer<Interaction, UiModel>, CompositeSubHost by CompositeSubHost.Impl(), InvalidationBus by InvalidationBus.Impl() {
    /**
     * Carries both UI interactions and download results, so the scan handles them in the order
     * they arrive.
     */
    private val interactionRelay: PublishRelay<Interactions> = PublishRelay.create()
    /**
     * A behavior relay, so a subscriber that arrives late still gets the latest model straight
     * away.
     */
    private val modelRelay: BehaviorRelay<UiModel> = BehaviorRelay.create()
    private val reloadRelay: PublishRelay<String> = PublishRelay.create()

    override fun modelUpdates(): Observable<UiModel> {
        // Fails fast once the composite subscription is disposed, because no further models can
        // ever be emitted.
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        return modelRelay.hide()
    }

    init {
        // The accumulator ignores the previous model, so each state depends only on the newest
        // interaction; scan emits the InFlight seed first.
        interactionRelay
            .scan<UiModel>(UiModel.InFlight) { _, interaction ->
                when (interaction) {
                    is Interactions.UiInteraction -> when (interaction.interaction) {
                        // This resets the UI to InFlight; invoke pushes to reloadRelay to start
                        // a new download.
                        Interaction.ReloadRequest -> UiModel.InFlight
                    }
                    is Interactions.MediaLoadFailure -> UiModel.Failed(interaction.throwable)
                    is Interactions.MediaLoaded -> UiModel.Success(interaction.mediaFile, isArlo)
                }
            }
            .subscribe({ modelRelay.accept(it) }) { ThrowingTimberError(it) }
            .addTo(compositeSub)

        // The startWith URL produces the first request; reload requests push further ones.
        reloadRelay
            .startWith(mediaUrl)
            .map { MediaDownloadTransformer.Request(it) }
            .compose(mediaDownloadTransformer)
            .map {
                // Each download produces its own Success or Failed, so a reload that fails after
                // an earlier success replaces Success with Failed.
                when (it) {
                    is MediaDownloadTransformer.Status.Success -> {
                        // The downloaded file is removed once this reducer is disposed
                        DeleteFileSubscription(it.mediaFile).addTo(compositeSub)
                        Interactions.MediaLoaded(it.mediaFile)
                    }
                    is MediaDownloadTransformer.Status.Failed -> Interactions.MediaLoadFailure(it.error)
                }
            }
            .subscribe({ interactionRelay.accept(it) }) { ThrowingTimberError(it) }
            .addTo(compositeSub)
    }

    override operator fun invoke(interaction: Interaction) {
        require(!isDisposed) { "Reducer has already been unsubscribed" }
        MainThreadSubscription.verifyMainThread()
        interactionRelay.accept(Interactions.UiInteraction(interaction))
        // The UI interaction goes in first, so InFlight is emitted before any status of the new
        // download.
        if (interaction == Interaction.ReloadRequest) reloadRelay.accept(mediaUrl)
    }

    /**
     * Internal events that feed the scan: UI interactions wrapped from invoke plus the two
     * download outcomes.
     */
    sealed class Interactions {
        data class UiInteraction(val interaction: Interaction) : Interactions()
        data class MediaLoaded(val mediaFile: File) : Interactions()
        data class MediaLoadFailure(val throwable: Throwable) : Interactions()
    }
}
