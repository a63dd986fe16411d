/*
 * Turns user interactions and clip-download results into a stream of UiModel states for
 * ClipViewActivity. UI events and download outcomes are merged into one private Interactions
 * stream, which is scanned into UiModels and replayed through a BehaviorSubject, so a late
 * subscriber gets the latest state. A reload request pushes the clip into an internal request
 * stream that runs through the download transformer, and its results loop back into the same
 * interaction stream. All subscriptions, plus deletion of each downloaded file, live in
 * compositeSub, so disposing the reducer stops the work and removes the files. After that, invoke
 * and modelUpdates refuse to run.
 */
package com.branetra.streety.ui.videopreview

import com.branetra.streety.api.backend.InvalidationBus
import com.branetra.streety.api.contract.incident.data.videoresponse.CameraClipBase
import com.branetra.streety.api.extension.rx.addTo
import com.branetra.streety.framework.Reducer
import com.branetra.streety.framework.rx.CompositeSubHost
import com.branetra.streety.framework.timber.ThrowingTimberError
import com.branetra.streety.framework.timber.UnexpectedComplete
import com.branetra.streety.ui.videopreview.transformers.ClipDownloadTransformer

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.File

import javax.inject.Inject

/** Map ClipDownloadTransformer.Status to ClipViewActivity.UiModel */
class ClipViewReducer @Inject constructor(
    clipDownloadTransformer: ObservableTransformer<ClipDownloadTransformer.Request,
        ClipDownloadTransformer.Status>,
    val cameraClip: CameraClipBase
):
    Reducer<ClipViewActivity.Interaction, ClipViewActivity.UiModel>,
    CompositeSubHost by CompositeSubHost.Impl(),
    InvalidationBus by InvalidationBus.Impl() {
  private val interactionSubject = PublishSubject.create<Interactions>()
  private val modelSubject = BehaviorSubject.create<ClipViewActivity.UiModel>()
  init {
    val clipLoadRequests = PublishSubject.create<CameraClipBase>()
    // Fold interactions into UI models, starting with the off-wifi warning.
    interactionSubject.scan(ClipViewActivity.UiModel.WarnOffWifi as ClipViewActivity.UiModel, {
      // The previous model is ignored, so each event alone decides the next state. For example,
      // ClipLoadFailure always yields Failed, whatever was shown before.
      _, ev -> when(ev) {
        is Interactions.UiInteraction -> when(ev.interaction) {
          ClipViewActivity.Interaction.ReloadRequest -> {
            // Sending the clip is only a side effect. This event's model is InFlight, and the
            // download's outcome arrives later as a separate interaction.
            clipLoadRequests.onNext(cameraClip)
            ClipViewActivity.UiModel.InFlight
          }
        }
        is Interactions.ClipLoadFailure -> ClipViewActivity.UiModel.Failed(ev.throwable)
        is Interactions.ClipDataLoaded -> ClipViewActivity.UiModel.Success(ev.clipFile, false)
      }
    }).subscribe(modelSubject::onNext, ThrowingTimberError, UnexpectedComplete())
        .addTo(compositeSub)
    // Each reload sends the same cameraClip again, so repeated reloads request the same download
    // repeatedly.
    clipLoadRequests.map { ClipDownloadTransformer.Request(it) }
        .compose(clipDownloadTransformer)
        // Feed download results back into the interaction stream.
        .map { when(it) {
          is ClipDownloadTransformer.Status.Success -> {
            // Delete the downloaded file when this reducer is disposed.
            DeleteFileSubscription(it.clipFile).addTo(compositeSub)
            Interactions.ClipDataLoaded(it.clipFile)
          }
          is ClipDownloadTransformer.Status.Failed -> Interactions.ClipLoadFailure(it.error)
        } }
        .subscribe(interactionSubject::onNext, ThrowingTimberError, UnexpectedComplete())
        .addTo(compositeSub)
  }
  /** Internal interaction type that interleaves UiInteraction along with IO load statuses. */
  sealed class Interactions {
    data class UiInteraction(val interaction: ClipViewActivity.Interaction): Interactions()
    data class ClipDataLoaded(val clipFile: File): Interactions()
    data class ClipLoadFailure(val throwable: Throwable): Interactions()
  }
  override fun invoke(interaction: ClipViewActivity.Interaction) {
    // Once compositeSub is disposed, the streams are no longer connected, so a late call fails
    // with IllegalArgumentException instead of being silently dropped.
    require(!isDisposed) { "Reducer has already been unsubscribed" }
    // verifyMainThread throws IllegalStateException when called off the main thread.
    MainThreadDisposable.verifyMainThread()
    interactionSubject.onNext(Interactions.UiInteraction(interaction))
  }
  override fun modelUpdates(): Observable<ClipViewActivity.UiModel> {
    require(!isDisposed) { "Reducer has already been unsubscribed" }
    // hide() stops callers from casting the result back to a subject and pushing their own models.
    return modelSubject.hide()
  }
}
